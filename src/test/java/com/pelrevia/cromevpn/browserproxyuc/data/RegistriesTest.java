package com.pelrevia.cromevpn.browserproxyuc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.pelrevia.cromevpn.browserproxyuc.R;
import helpers.LabelRegistry;
import helpers.LabelUrlHelper;
import prefs.FlagsKt;
import utils.UrlUtils;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the registries and settings the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void everyDefaultEngineHasItsOwnSearchPrefix() {
    String[] keys = LabelUrlHelper.labelString(context).split("\\+");
    assertEquals(5, keys.length);
    String[] hosts = {"www.google.com", "www.bing.com", "yandex.com", "go.mail.ru", "search.yahoo.com"};
    for (int i = 0; i < keys.length; i++) {
      String prefix = LabelRegistry.labels.get(keys[i]);
      Uri search = Uri.parse(prefix + Uri.encode("c++ tips"));
      assertEquals(keys[i], hosts[i], search.getHost());
      assertTrue(keys[i], search.getQueryParameterNames().size() == 1);
      assertEquals(keys[i], "c++ tips", search.getQueryParameter(search.getQueryParameterNames().iterator().next()));
    }
    assertEquals("prefixes map back to one key", LabelRegistry.labels.size(), new HashSet<>(LabelRegistry.labels.values()).size());
  }

  @Test public void storedSettingsOverrideTheirDefaults() {
    assertEquals("ic_google_logo+ic_bing_logo+ic_yandex_logo+ic_mailru_logo+ic_yahoo_logo", LabelUrlHelper.labelString(context));
    assertFalse("eye protection is off by default", FlagsKt.flag(context, "495454"));
    assertTrue("other switches are on by default", LabelUrlHelper.isEnabled(context, "359474"));
    assertEquals(R.style.Theme_304902, LabelUrlHelper.themeFor(context));

    context.getSharedPreferences("eSearch", 0).edit()
        .putString("label", "ic_yahoo_logo+ic_bing_logo").putBoolean("359474", false).putBoolean("495454", true)
        .putString("theme", "9389280").commit();
    assertEquals("ic_yahoo_logo+ic_bing_logo", LabelUrlHelper.labelString(context));
    assertFalse(LabelUrlHelper.isEnabled(context, "359474"));
    assertTrue(FlagsKt.flag(context, "495454"));
    assertEquals(R.style.Theme_9389280, LabelUrlHelper.themeFor(context));
    assertEquals(R.style.Dialog_9389280, LabelUrlHelper.getDialogTheme(context));
  }

  @Test public void blockListComesFromTheAssetAndMatchesRequestsWithoutScheme() {
    UrlUtils.init(context);
    // BrowserWebClient.shouldInterceptRequest tests url.withoutProtocol().lowercase()
    String ad = UrlUtils.INSTANCE.withoutProtocol("https://pagead2.googlesyndication.com/pagead/js/adsbygoogle.js").toLowerCase();
    assertTrue(UrlUtils.INSTANCE.getBlockedUrls().contains(ad));
    assertFalse(UrlUtils.INSTANCE.getBlockedUrls().contains(UrlUtils.INSTANCE.withoutProtocol("https://example.com/")));
    assertFalse("comments are not entries", UrlUtils.INSTANCE.getBlockedUrls().stream().anyMatch(u -> u.startsWith("#")));
  }

  @Test public void addressesForDisplayAndDomains() {
    assertEquals("example.com/a?b=1", UrlUtils.formatForDisplay("https://example.com/a?b=1"));
    assertEquals("example.org/", UrlUtils.formatForDisplay("http://example.org/"));
    assertEquals("ftp://files.test/", UrlUtils.formatForDisplay("ftp://files.test/"));
    assertEquals("www.example.com", UrlUtils.toDomain("https://www.example.com/path?q=1"));
    assertEquals("sub.test", UrlUtils.toDomain("http://sub.test:8080/"));
  }
}
