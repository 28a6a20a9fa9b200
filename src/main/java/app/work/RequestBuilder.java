/*
 * Multipurpose holder whose four untyped fields take different types depending on how it was
 * built. It can be an HTTP request under construction (method, headers, url), the game's
 * preference and level-progress store, an adapter from CompatActionMode callbacks to platform
 * ActionMode callbacks, or a SystemIdInfo table accessor. Methods cast the fields without
 * checking, so each works only on an instance set up for its role. Preference writes update the
 * in-memory map at once and persist on the ThreadPoolExecutor kept in context.
 */
package app.work;

import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;

import android.content.Context;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import collection.SimpleMap;

import com.solmevel.crossword_en_quick_crosswords.GlobalApp;

import concurrent.TaskQueue;

import app.config.BuildFlags;

import core.CursorUtil;

import db.SqlQuery;

import app.storage.LevelProgress;

import game.SaveProgressTask;

import headers.HeaderList;

import http.HttpRequest;
import http.Url;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import menu.MenuItemWrapper;
import menu.MenuModel;
import menu.MenuWrapper;

import menuitem.ExtendedMenuItem;

import app.crossword.preload.PuzzleEntry;

import app.startup.GameStateLoader;

import tasks.TaskExecutor;

import text.Strings;

public final class RequestBuilder
        implements TaskExecutor {
    public Object database;
    public Object context;
    public Object items;
    public Object preferences;

    public static RequestBuilder _instance;

    // Lazily creates the shared instance that holds the application context.
    public static RequestBuilder getInstance(Context context) {
        // Not synchronized; the context lands in the database field and the other three fields
        // stay null.
        if (_instance == null) {
            RequestBuilder builder = new RequestBuilder(0);
            builder.context = null;
            builder.items = null;
            builder.preferences = null;
            builder.database = context;
            _instance = builder;
        }
        return _instance;
    }

    public RequestBuilder() {
        // Request defaults: method GET in context, an empty map in preferences, and a header list
        // in items.
        this.preferences = Collections.EMPTY_MAP;
        this.context = "GET";
        this.items = new HeaderList(5);
    }

    public int getGeneratorLevel() {
        PuzzleEntry puzzleEntry = BuildFlags.puzzleEntry;
        puzzleEntry.link();
        // maxLevel is one less than the number of offsets.
        int maxLevel = ((int[]) ((PuzzleEntry) puzzleEntry.offsets).offsets).length - 1;
        String object = ((DelegatingHandler) this.preferences).getValue("GeneratorLevel");
        // A stored level takes precedence; Integer.valueOf throws NumberFormatException for
        // non-numeric text.
        if (object != null) {
            return Integer.valueOf(object);
        }
        // Otherwise picks a random level below min(100, maxLevel): with 30 offsets, maxLevel is 29
        // and the level is 0 to 28. nextInt throws when maxLevel is 0 or less, so at least two
        // offsets are needed.
        int level = GlobalApp.random.nextInt(Integer.min(100, maxLevel));
        this.putValue("GeneratorLevel", Integer.toString(level));
        // Progress under key -1 is reset to 0 in memory and persisted only when it is not already
        // 0.
        if (((LevelProgress) ((DelegatingHandler) this.preferences).source).get(-1) != 0) {
            ((DelegatingHandler) this.preferences).setPair(-1, 0);
            this.saveLevelAsync(-1, 0);
        }
        return level;
    }

    public void advanceGeneratorLevel() {
        PuzzleEntry object = BuildFlags.puzzleEntry;
        object.link();
        int maxLevel = ((int[]) ((PuzzleEntry) object.offsets).offsets).length - 1;
        // Wraps around at maxLevel: with maxLevel 29, level 28 advances to 0. Calling
        // getGeneratorLevel first also seeds a level if none is stored.
        String string = Integer.toString((this.getGeneratorLevel() + 1) % maxLevel);
        this.putValue("GeneratorLevel", string);
        if (((LevelProgress) ((DelegatingHandler) this.preferences).source).get(-1) != 0) {
            ((DelegatingHandler) this.preferences).setPair(-1, 0);
            this.saveLevelAsync(-1, 0);
        }
    }

    public void saveLevelAsync(int key, int value) {
        ((ThreadPoolExecutor) this.context).execute(new SaveProgressTask(this, key, value));
    }

    public int getIntValue(String key, int defaultValue) {
        String value = ((DelegatingHandler) this.preferences).getValue(key);
        if (value == null) {
            return defaultValue;
        }
        return Integer.valueOf(value);
    }

    public void putValue(String key, String value) {
        ((TreeMap) ((DelegatingHandler) this.preferences).target).put(key, value);
        ((ThreadPoolExecutor) this.context).execute(new GameStateLoader(this, key, value, 2));
    }

    public HttpRequest build() {
        // In request mode the url lives in database and must be set before building.
        if (((Url) this.database) == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(this);
    }

    public void execute(Runnable runnable) {
        ((TaskQueue) this.database).execute(runnable);
    }

    public ActionModeWrapper getOrCreateWrapper(CompatActionMode mode) {
        // Searches by identity of the wrapped mode; an unseen mode gets a new wrapper appended, so
        // the list grows by one per distinct mode.
        ArrayList arrayList = (ArrayList) this.items;
        int size = arrayList.size();
        for (int i = 0; i < size; ++i) {
            ActionModeWrapper wrapper = (ActionModeWrapper) arrayList.get(i);
            if (wrapper == null || wrapper.wrapped != mode) continue;
            return wrapper;
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) this.context, mode);
        arrayList.add(wrapper);
        return wrapper;
    }

    public SystemIdInfo getSystemIdInfo(WorkGenerationalId workGenerationalId) {
        SqlQuery query = SqlQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        // A null workSpecId binds SQL NULL, which never matches under =, so such a lookup returns
        // null.
        if (workGenerationalId.workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(workGenerationalId.workSpecId, 1);
        }
        query.bindLong(2, workGenerationalId.generation);
        WorkDatabase db = (WorkDatabase_Impl) this.database;
        db.b();
        Cursor cursor = db.m(query);
        SystemIdInfo systemIdInfo;
        try {
            int workSpecIdColumn = CursorUtil.getColumnIndex(cursor, "work_spec_id");
            int generationColumn = CursorUtil.getColumnIndex(cursor, "generation");
            int systemIdColumn = CursorUtil.getColumnIndex(cursor, "system_id");
            systemIdInfo = null;
            // Only the first row is used; no row yields null.
            if (cursor.moveToFirst()) {
                String string = cursor.isNull(workSpecIdColumn) ? null : cursor.getString(workSpecIdColumn);
                int generation = cursor.getInt(generationColumn);
                int systemId = cursor.getInt(systemIdColumn);
                systemIdInfo = new SystemIdInfo(generation, systemId, string);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return systemIdInfo;
    }

    public void insertSystemIdInfo(SystemIdInfo object) {
        WorkDatabase db = (WorkDatabase_Impl) this.database;
        db.b();
        db.c();
        // In this role the insert adapter lives in context; o runs only after a successful insert,
        // while k always runs.
        try {
            ((InsertAdapter) this.context).insert(object);
            db.o();
        } finally {
            db.k();
        }
    }

    public void setMethod(String string, CursorUtil object) {
        if (string == null) {
            throw new NullPointerException("method == null");
        }
        if (string.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        }
        // A body is rejected for any method that HttpMethods does not permit one for, and is
        // required for POST, PUT, PATCH, PROPPATCH and REPORT. For example, GET with a body or
        // POST without one throws IllegalArgumentException.
        if (object != null && !HttpMethods.permitsRequestBody(string)) {
            throw new IllegalArgumentException(Strings.concat("method ", string, " must not have a request body."));
        }
        if (object == null && (string.equals("POST") || string.equals("PUT") || string.equals("PATCH") || string.equals("PROPPATCH") || string.equals("REPORT"))) {
            throw new IllegalArgumentException(Strings.concat("method ", string, " must have a request body."));
        }
        this.context = string;
    }

    public boolean onActionItemClicked(CompatActionMode mode, MenuItem menuItem) {
        ActionModeWrapper wrapper = this.getOrCreateWrapper(mode);
        MenuItemWrapper itemWrapper = new MenuItemWrapper((Context) this.context, (ExtendedMenuItem) menuItem);
        return ((ActionMode.Callback) this.database).onActionItemClicked(wrapper, itemWrapper);
    }

    public boolean onCreateActionMode2(CompatActionMode mode, MenuModel menuModel) {
        ActionModeWrapper wrapper = this.getOrCreateWrapper(mode);
        SimpleMap menus = (SimpleMap) this.preferences;
        // Menu wrappers are cached per MenuModel in preferences, so repeated callbacks for one
        // model reuse the same wrapper.
        Menu menu = (Menu) menus.getOrDefault(menuModel, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.context, menuModel);
            menus.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.database).onCreateActionMode(wrapper, menu);
    }

    public void remove(String string) {
        ((HeaderList) this.items).removeAll(string);
    }

    public RequestBuilder(int unused) {
    }
}
