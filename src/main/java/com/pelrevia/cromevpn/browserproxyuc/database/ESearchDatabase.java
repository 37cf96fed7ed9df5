package com.pelrevia.cromevpn.browserproxyuc.database;

import a1.l_2;

import a5.e_2;

import android.content.Context;

import bookmarks.BookmarkDao;
import history.HistoryDao;
import shortcuts.ShortcutDao;

public abstract class ESearchDatabase extends l_2 {
    public static ESearchDatabase instance;
    public static final ESearchDatabase.InstanceProvider Companion = new ESearchDatabase.InstanceProvider(null);

    public abstract BookmarkDao bookmarkDao();

    public abstract HistoryDao historyDao();

    public abstract ShortcutDao shortcutDao();

    public static final class InstanceProvider {
        public InstanceProvider(p5.b_2 marker) {}

        /**
         * Synchronized so that concurrent first calls build only one database. Using the
         * application context keeps the singleton from holding on to an activity.
         */
        public final synchronized ESearchDatabase getInstance(Context context) {
            if (ESearchDatabase.instance == null) {
                Context applicationContext = context.getApplicationContext();
                l_2.a_2 builder = new l_2.a_2<>(applicationContext, ESearchDatabase.class, "room_database");
                builder.f = false;
                builder.g = true;
                ESearchDatabase.instance = (ESearchDatabase) builder.a();
            }
            // The instance is never null once the block above has run, so every caller shares the
            // same database.
            ESearchDatabase database = ESearchDatabase.instance;
            e_2.h(database);
            return database;
        }
    }
}
