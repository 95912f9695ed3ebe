/*
 * Persists app state in two ways: small values go into SharedPreferences, and the Room-backed
 * DatabaseManager handles entity storage. Scalar settings are split between the APP file and the
 * USER_INFO file. Keys get a suffix by kind: name + "_switch" for flags, name + "_time" for
 * millisecond timestamps and name + "_count" for counters. Whole objects are Java-serialized,
 * Base64-encoded and stored as strings in the default preferences file by saveObject, and
 * loadObject reverses this. The entity methods only forward to DatabaseManager and deliver results
 * through the caller's callback or LiveData.
 */
package com.brireren.aizuhao.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.lifecycle.LiveData;

import com.lzy.okgo.model.Response;
import com.brireren.aizuhao.JSZDQApp;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.db.entity.Guide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

public class LocalDb {

    /**
     * File name behind getAppPreferences, and so behind every _switch, _count and non-user _time
     * key.
     */
    public String appPrefsName = "APP";

    /**
     * File name behind getUserPreferences; it holds the token and any user times, and saveToken
     * wipes it when a non-empty token arrives.
     */
    public String userPrefsName = "USER_INFO";

    /**
     * Key of the login token inside the USER_INFO file.
     */
    public String tokenKey = "TOKEN";

    public static LocalDb instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static LocalDb getInstance() {
        if (instance == null) {
            instance = new LocalDb();
        }
        return instance;
    }

    public SharedPreferences.Editor getEditor(String name) {
        return getPreferences(name).edit();
    }

    public SharedPreferences.Editor getAppEditor() {
        return getAppPreferences().edit();
    }

    public SharedPreferences.Editor getUserEditor() {
        return getUserPreferences().edit();
    }

    /**
     * Errors are printed rather than thrown, so a caller cannot tell whether the clear happened;
     * commit writes synchronously.
     */
    public void clearPrefs(String name) {
        try {
            SharedPreferences preferences = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file is created on first access, so any name is accepted and an unknown name yields an
     * empty file.
     */
    public SharedPreferences getPreferences(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getAppPreferences() {
        return getPreferences(appPrefsName);
    }

    public SharedPreferences getUserPreferences() {
        return getPreferences(userPrefsName);
    }



    /**
     * Writes into the default preferences file, not APP or USER_INFO, so clearAllPrefs leaves
     * these entries in place and only clearDefaultPrefs removes them. obj and its whole object
     * graph must be Serializable. Otherwise writeObject throws an IOException and the method
     * returns false without storing anything.
     */
    public boolean saveObject(Object obj, String name) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());// 读取手机应用里的数据
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // NO_WRAP keeps the encoded value on one line; loadObject decodes with the same flag.
        String body = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, body);

        // True only when the value reached storage.
        return editor.commit();
    }


    /**
     * Returns null in three cases: the key is missing, the stored value is empty, or decoding or
     * deserializing throws. The exception is swallowed silently, so a stored class that no longer
     * deserializes looks the same as "never saved".
     */
    public Object loadObject(String name) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());// 读取手机应用里的数据
        try {
            String body = preferences.getString(name, "");
            if (body == null || body.equals("")) {
                return null;
            } else {
                byte[] base64Bytes = Base64.decode(body.getBytes(), Base64.NO_WRAP);

                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                Object object = objectInputStream.readObject();
                byteArrayInputStream.close();
                objectInputStream.close();
                return object;
            }
        } catch (Exception e) {
        }
        return null;
    }



    /**
     * Stores response.body() under name, so loadObject returns the body and not the Response. A
     * null response stores a serialized null. Any failure, including a body that is not
     * Serializable, gives false.
     */
    public boolean saveResponse(final Response response, String name) throws Exception {
        try {
            if (response == null)
                return saveObject(response, name);
            else {
                return saveObject(response.body(), name);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A stored non-string under key makes getString throw; defaultValue is then returned instead.
     */
    public String getAppString(String key, String defaultValue) {
        String result = "";
        try {
            result = getAppPreferences().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
        return result;
    }

    public String getUserString(String key, String defaultValue) {
        String result = "";
        try {
            result = getUserPreferences().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
        return result;
    }

    /**
     * setSwitch("sound", true) writes key "sound_switch" = true in APP; read it back with
     * getSwitch("sound").
     */
    public void setSwitch(String name, boolean value) {
        try {
            getAppEditor().putBoolean(name + "_switch", value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores wall-clock milliseconds under name + "_time" in APP. getTime reads it back, with 0
     * meaning never saved.
     */
    public void saveCurrentTime(String name) {
        try {
            getAppEditor().putLong(name + "_time", new Date().getTime()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the name + "_time" key with saveCurrentTime, so either call overwrites the other's
     * value.
     */
    public void setTime(String name, long time) {
        try {
            getAppEditor().putLong(name + "_time", time).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes to USER_INFO, not APP, so only getUserTime and getUserTimeOrDefault see this value,
     * and saveToken with a new token erases it.
     */
    public void setUserTime(String name, long time) {
        try {
            getUserEditor().putLong(name + "_time", time).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getSwitch(String name) {

        boolean result = false;
        try {
            result = getAppPreferences().getBoolean(name + "_switch", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    /**
     * If the read throws, result stays false whatever defaultValue is.
     */
    public boolean getSwitchOrDefault(String name, boolean defaultValue) {
        boolean result = false;
        try {
            result = getAppPreferences().getBoolean(name + "_switch", defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Returns 0 both when nothing was stored and when the read fails.
     */
    public long getTime(String name) {
        long result = 0;
        try {
            result = getAppPreferences().getLong(name + "_time", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getTimeOrDefault(String name, long defaultValue) {
        long result = 0;
        try {
            result = getAppPreferences().getLong(name + "_time", defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public long getUserTime(String name) {
        long result = 0;
        try {
            result = getUserPreferences().getLong(name + "_time", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public long getUserTimeOrDefault(String name, long defaultValue) {
        long result = 0;
        try {
            result = getUserPreferences().getLong(name + "_time", defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getToken() {
        return getUserString(tokenKey, "");
    }

    /**
     * Returns 0 if the counter was never written and 1 if reading throws.
     */
    public int getCount(String name) {
        int result = 1;
        try {
            result = getAppPreferences().getInt(name + "_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Returns the stored count and then marks it as 1
    public int getAndIncrementCount(String name) {
        // The first call for a name returns 0 and every later call returns 1. On failure 1 is
        // returned and nothing is written.
        int result = 1;
        try {
            SharedPreferences preferences = getAppPreferences();
            result = preferences.getInt(name + "_count", 0);
            preferences.edit().putInt(name + "_count", 1).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return result;

    }

    /**
     * A null token is ignored. An empty token is written over the old one without clearing
     * anything else. A non-empty token first wipes all of USER_INFO, including user times, and
     * then stores the token. For example, saveToken("") keeps user times, while saveToken("x")
     * removes them.
     */
    public void saveToken(String token) {
        if (token == null) {
            return;
        }
        try {
            if (!token.equals("")) {
                LocalDb.getInstance().getUserEditor().clear().commit();
            }
            getUserEditor().putString(tokenKey, token).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears USER_INFO and then APP, but not the default file used by saveObject.
     */
    public void clearAllPrefs() {
        try {
            getUserEditor().clear().commit();
            getAppEditor().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every object written by saveObject, along with anything else kept in the default
     * preferences file.
     */
    public void clearDefaultPrefs(){
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor=preferences.edit();
        editor.clear();
        editor.commit();
    }

    public void clearUserInfo(){
            try {
                // Stores a serialized null rather than deleting the key, so
                // loadObject("user_info") then returns null.
                saveObject(null, "user_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Only the "user_info" object is cleared; the token in USER_INFO stays until saveToken or
     * clearAllPrefs replaces it.
     */
    public void logout(){
        clearUserInfo();

    }

    /**
     * Every preferences and database call depends on this application instance being available.
     */
    public Context getContext() {
        return JSZDQApp.getInstance();
    }


    public final DatabaseManager getDatabase() {
        return DatabaseManager.getInstance(getContext());
    }

    /**
     * This and the following entity methods return nothing useful themselves; the outcome arrives
     * only through the given callback.
     */
    public void insertCategory(Category category, DatabaseManager.DatabaseCallback<Long> callback) {
        getDatabase().insertCategory(category, callback);
    }

    public void queryCategories(DatabaseManager.DatabaseCallback<List<Category>> callback) {
        getDatabase().getAllCategories(callback);
    }

    public void getCategoryById(int id, DatabaseManager.DatabaseCallback<Category> callback) {
        getDatabase().getCategory(id, callback);
    }

    // Observable versions for live data
    public LiveData<List<Category>> observeCategories() {
        return getDatabase().observeCategories();
    }

    // EmulatorType operations
    public void insertEmulatorType(EmulatorType emulatorType, DatabaseManager.DatabaseCallback<Long> callback) {
        getDatabase().insertEmulatorType(emulatorType, callback);
    }

    public void queryEmulatorTypes(DatabaseManager.DatabaseCallback<List<EmulatorType>> callback) {
        getDatabase().getAllEmulatorTypes(callback);
    }

    // Observable versions for live data
    public LiveData<List<EmulatorType>> observeEmulatorTypes() {
        return getDatabase().observeEmulatorTypes();
    }

    // Game operations
    public void insertGame(Game game, DatabaseManager.DatabaseCallback<Long> callback) {
        getDatabase().insertGame(game, callback);
    }

    public void updateGame(Game game, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().updateGame(game, callback);
    }

    public void deleteGame(Game game, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().deleteGame(game, callback);
    }

    public void getGameById(int id, DatabaseManager.DatabaseCallback<Game> callback) {
        getDatabase().getGame(id, callback);
    }

    public void queryGamesByCategoryId(int categoryId, DatabaseManager.DatabaseCallback<List<Game>> callback) {
        getDatabase().getGamesOfCategory(categoryId, callback);
    }

    public void queryGamesByName(String keyword, DatabaseManager.DatabaseCallback<List<Game>> callback) {
        getDatabase().getGamesByKeyword(keyword, callback);
    }
    public void queryGames(DatabaseManager.DatabaseCallback<List<Game>> callback) {
        getDatabase().getAllGames(callback);
    }
    // Observable versions for live data

    public LiveData<List<Game>> observeGames() {
        return getDatabase().observeGames();
    }

    public LiveData<List<Game>> observeGamesByCategoryId(int categoryId) {
        return getDatabase().observeGamesByCategory(categoryId);
    }


    // CheatCode operations
    public void insertCheatCode(CheatCode cheatCode, DatabaseManager.DatabaseCallback<Long> callback) {
        getDatabase().insertCheatCode(cheatCode, callback);
    }

    public void updateCheatCode(CheatCode cheatCode, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().updateCheatCode(cheatCode, callback);
    }

    public void deleteCheatCode(CheatCode cheatCode, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().deleteCheatCode(cheatCode, callback);
    }

    public void deleteCheatCodesByGameId(int gameId, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().deleteCheatCodesOfGame(gameId, callback);
    }

    public void queryCheatCodesByGameId(int gameId, DatabaseManager.DatabaseCallback<List<CheatCode>> callback) {
        getDatabase().getCheatCodesByGame(gameId, callback);
    }

    public void queryCheatCodesByGameName(String keyword, DatabaseManager.DatabaseCallback<List<CheatCode>> callback) {
        getDatabase().getCheatCodesByKeyword(keyword, callback);
    }

    public void queryCheatCodesByGameAndName(int gameId, String keyWord, DatabaseManager.DatabaseCallback<List<CheatCode>> callback) {
        getDatabase().getCheatCodesByFilter(gameId, keyWord, callback);
    }

    public void queryCheatCodes(DatabaseManager.DatabaseCallback<List<CheatCode>> callback) {
        getDatabase().getAllCheatCodes(callback);
    }

    /**
     * Calls getCheatCodesOfGame, a different DatabaseManager method from the one
     * queryCheatCodesByGameId uses.
     */
    public void loadCheatCodesByGameId(int gameId, DatabaseManager.DatabaseCallback<List<CheatCode>> callback) {
        getDatabase().getCheatCodesOfGame(gameId, callback);
    }

    public LiveData<List<CheatCode>> observeCheatCodesByGameId(int gameId) {
        return getDatabase().observeCheatCodes(gameId);
    }

    public void getCheatCodeById(int id, DatabaseManager.DatabaseCallback<CheatCode> callback) {
        getDatabase().getCheatCode(id, callback);
    }


    // Guide operations
    public void insertGuide(Guide guide, DatabaseManager.DatabaseCallback<Long> callback) {
        getDatabase().insertGuide(guide, callback);
    }

    public void updateGuide(Guide guide, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().updateGuide(guide, callback);
    }

    public void getGuideById(int id, DatabaseManager.DatabaseCallback<Guide> callback) {
        getDatabase().getGuide(id, callback);
    }

    public void queryGuidesByName(String keyword, DatabaseManager.DatabaseCallback<List<Guide>> callback) {
        getDatabase().getGuidesByName(keyword, callback);
    }

    public void deleteGuide(Guide guide, DatabaseManager.DatabaseCallback<Integer> callback) {
        getDatabase().deleteGuide(guide, callback);
    }

    public void queryGuides(DatabaseManager.DatabaseCallback<List<Guide>> callback) {
        getDatabase().getAllGuides(callback);
    }

    public LiveData<List<Guide>> observeGuides() {
        return getDatabase().observeGuides();
    }

}
