/*
 * Splits the default engine keys out of LabelUrlHelper.labelString on '+' and looks up each key's
 * search prefix in LabelRegistry.labels. Appending an encoded query to each prefix must give a URL
 * on the expected host, with a single query parameter that decodes back to the query. The test
 * also requires that no two keys share a prefix.
 */
package com.pelrevia.cromevpn.browserproxyuc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import helpers.LabelRegistry;
import helpers.LabelUrlHelper;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine registry: each default engine, also those no screen test searches with, has its own prefix. */
@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyDefaultEngineHasItsOwnSearchPrefix() {
        String[] keys = LabelUrlHelper.labelString(context).split("\\+");
        assertEquals(5, keys.length);
        // Hosts are listed in the same order as the keys in labelString.
        String[] hosts = {"www.google.com", "www.bing.com", "yandex.com", "go.mail.ru", "search.yahoo.com"};
        for (int i = 0; i < keys.length; i++) {
            String prefix = LabelRegistry.labels.get(keys[i]);
            // Uri.encode turns "c++ tips" into "c%2B%2B%20tips", so the query only round-trips if
            // the prefix ends right at a parameter's value.
            Uri search = Uri.parse(prefix + Uri.encode("c++ tips"));
            assertEquals(keys[i], hosts[i], search.getHost());
            assertTrue(keys[i], search.getQueryParameterNames().size() == 1);
            assertEquals(keys[i], "c++ tips", search.getQueryParameter(search.getQueryParameterNames().iterator().next()));
        }
        // A set of the prefixes only has as many entries as the map if every prefix is distinct.
        assertEquals("prefixes map back to one key", LabelRegistry.labels.size(), new HashSet<>(LabelRegistry.labels.values()).size());
    }
}
