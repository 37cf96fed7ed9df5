/*
 * Room database holding three tables, reached through three abstract accessors.
 * InstanceProvider.getInstance lazily builds one shared instance named "room_database" and stores
 * it in the static field, which every later call returns. The method is synchronized, so
 * concurrent first calls still build only one database.
 */
package com.pelrevia.cromevpn.browserproxyuc.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import dao.BookmarkDao;
import history.HistoryDao;
import app.dao.ShortcutDao;

public abstract class ESearchDatabase extends RoomDatabase {
    public static ESearchDatabase instance;
    public static final ESearchDatabase.InstanceProvider Companion = new ESearchDatabase.InstanceProvider(null);

    public abstract BookmarkDao bookmarkDao();

    public abstract HistoryDao historyDao();

    public abstract ShortcutDao shortcutDao();

    public static final class InstanceProvider {
        public InstanceProvider(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        public final synchronized ESearchDatabase getInstance(Context context) {
            if (ESearchDatabase.instance == null) {
                // The singleton keeps the application context instead of the caller's context, so
                // it can outlive the caller.
                Context applicationContext = context.getApplicationContext();
                RoomDatabase.Builder<ESearchDatabase> builder = Room.databaseBuilder(applicationContext, ESearchDatabase.class, "room_database");
                // No migrations are added to this builder. If the schema version changes, Room
                // drops and recreates the tables, which erases every stored bookmark, history
                // entry and shortcut.
                builder.fallbackToDestructiveMigration();
                ESearchDatabase.instance = (ESearchDatabase) builder.build();
            }
            ESearchDatabase database = ESearchDatabase.instance;
            Intrinsics.checkNotNull(database);
            return database;
        }
    }
}
