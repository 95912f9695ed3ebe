/*
 * Wraps one shared database and its six DAOs behind asynchronous methods that run DAO calls on a
 * fixed pool of four worker threads and hand the results to a DatabaseCallback. Each method taking
 * a callback first checks whether the executor has been shut down. If it has, the method reports
 * an IllegalStateException at once; otherwise it queues a task that catches any Exception and
 * posts onSuccess or onError to the main looper through mainHandler. The observe methods return
 * the DAOs' LiveData directly and never touch the executor. getInstance lazily builds one shared
 * manager, and destroy shuts its pool, clears the reference and destroys the database instance, so
 * the next getInstance builds a fresh manager.
 */
package com.brireren.aizuhao.db;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.brireren.aizuhao.db.dao.CategoryDao;
import com.brireren.aizuhao.db.dao.CheatCodeDao;
import com.brireren.aizuhao.db.dao.EmulatorTypeDao;
import com.brireren.aizuhao.db.dao.GameDao;
import com.brireren.aizuhao.db.dao.GameFavoriteDao;
import com.brireren.aizuhao.db.dao.GuideDao;
import com.brireren.aizuhao.db.entity.Category;
import com.brireren.aizuhao.db.entity.CheatCode;
import com.brireren.aizuhao.db.entity.EmulatorType;
import com.brireren.aizuhao.db.entity.Game;
import com.brireren.aizuhao.db.entity.GameFavorite;
import com.brireren.aizuhao.db.entity.Guide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理器
 * 统一管理所有数据库操作，提供线程安全的数据库访问接口
 * 使用单例模式
 */
public class DatabaseManager {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * reference whose constructor writes are not yet visible to it. destroy sets it back to null,
     * so the next getInstance call constructs a new manager.
     */
    public static volatile DatabaseManager instance;
    /**
     * Obtained from AppDatabase.getInstance in the constructor, and every DAO field below is read
     * from this same object. All of these fields are final, so this manager keeps them even if
     * destroy later replaces the database.
     */
    public final AppDatabase database;
    /**
     * Shared by every asynchronous method. Once destroy has shut it down, each such method on this
     * manager takes its early error branch instead of queuing work.
     */
    public final ExecutorService executor;
    /**
     * Bound to the context's main looper, so runnables posted to it run one at a time, in posting
     * order, on the main thread and never on a worker.
     */
    public final Handler mainHandler; // 主线程Handler，用于回调转发
    
    // DAO 缓存
    public final GameDao gameDao;
    /**
     * Like gameDao above, these DAOs are fetched once in the constructor and reused by every task.
     * The four worker threads, and any caller of the getters near the end, therefore use the same
     * DAO objects concurrently.
     */
    public final CategoryDao categoryDao;
    public final EmulatorTypeDao emulatorTypeDao;
    public final CheatCodeDao cheatCodeDao;
    public final GuideDao guideDao;
    public final GameFavoriteDao gameFavoriteDao;
    
    /**
     * 数据回调接口
     * @param <T> 返回的数据类型
     */
    public interface DatabaseCallback<T> {
        /**
         * 成功回调（在主线程执行）
         * @param result 查询结果
         */
        void onSuccess(T result);
        
        /**
         * 错误回调
         * @param e 异常信息
         */
        void onError(Exception e);
    }
    
    /**
     * 构造函数
     * 初始化数据库和线程池
     * @param context 应用上下文
     */
    public DatabaseManager(Context context) {
        // getInstance reaches this constructor only once per manager, so the context passed on
        // later getInstance calls is ignored. The context given here also fixes the looper that
        // mainHandler uses below.
        database = AppDatabase.getInstance(context);
        // 缓存所有 DAO
        emulatorTypeDao = database.emulatorTypeDao();
        categoryDao = database.categoryDao();
        gameDao = database.gameDao();
        cheatCodeDao = database.cheatCodeDao();
        gameFavoriteDao = database.gameFavoriteDao();
        guideDao = database.guideDao();
        // 使用固定大小线程池
        int corePoolSize = 4; // 固定4个线程
        // A fixed pool keeps four threads and queues extra tasks without bound, so a fifth request
        // waits behind the first four. Tasks on different threads finish independently, so
        // callbacks from two calls can arrive in a different order from the calls; for example, a
        // request for page 1 can complete before the request for page 0.
        executor = Executors.newFixedThreadPool(corePoolSize, new ThreadFactory() {
            // The counter lives in the factory, so thread names start at DatabaseManager-Thread-1
            // and rise by one for each thread the pool asks for.
            private final AtomicInteger threadCounter = new AtomicInteger(0);
            
            @Override
            public Thread newThread(@NonNull Runnable r) {
                // incrementAndGet is atomic, so no two threads get the same number even if the
                // pool requests threads from several callers at once.
                Thread thread = new Thread(r, "DatabaseManager-Thread-" + threadCounter.incrementAndGet());
                // These are non-daemon threads, so idle pool threads count as live threads until
                // destroy shuts the pool down and they exit.
                thread.setDaemon(false); // 非守护线程
                return thread;
            }
        });
        // 初始化主线程Handler，用于将回调转发到主线程
        mainHandler = new Handler(context.getMainLooper());
    }
    
    /**
     * 获取单例实例
     * 使用双重检查锁定模式，确保线程安全
     * @param context 应用上下文
     * @return DatabaseManager实例
     */
    public static DatabaseManager getInstance(Context context) {
        // The first check is unsynchronized, so every call after initialization returns without
        // taking the class lock.
        if (instance == null) {
            // Only callers that saw null contend for this lock, and it ensures exactly one of them
            // constructs the manager.
            synchronized (DatabaseManager.class) {
                // Rechecked under the lock because another thread may have built the instance
                // between the first check and acquiring the lock. Without this check, two managers
                // with two thread pools could be created.
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        // The manager returned may have been built with a different context from the one passed
        // in, because the argument is used only on the call that creates it.
        return instance;
    }
    
    /**
     * 销毁实例，释放资源
     * 关闭线程池后，新的异步操作会直接回调错误
     */
    public static void destroy() throws IOException {
        // When no manager exists, only AppDatabase.destroyInstance runs. Any IOException it throws
        // reaches the caller after the pool has already been shut down.
        if (instance != null) {
            // 关闭线程池，拒绝新任务
            instance.executor.shutdown();
            // shutdown lets tasks already queued finish and still post their callbacks. Clearing
            // the field means later getInstance calls build a new manager, while code still
            // holding this one receives the destroyed error.
            instance = null;
        }
        // 销毁数据库实例
        AppDatabase.destroyInstance();
    }
    
    // ========== 游戏相关操作 ==========
    
    /**
     * 异步获取所有游戏
     * @param callback 数据回调接口
     */
    public void getAllGames(DatabaseCallback<List<Game>> callback) {
        // 检查线程池是否已关闭，避免在destroy()后继续执行操作
        if (executor.isShutdown()) {
            // The shutdown error is delivered immediately on the calling thread. Every other
            // outcome of this method is posted to the main thread instead.
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            // Returning here ensures a shut-down executor never receives the task.
            return;
        }
        // From this point the method returns at once; the DAO query and the callback happen later,
        // on other threads.
        executor.execute(() -> {
            try {
                // Runs on a pool thread, so a slow query occupies one of the four workers but
                // never blocks the caller.
                List<Game> games = gameDao.getAll();
                // With a null callback the query still runs, and its result is simply discarded.
                if (callback != null) {
                    // The posted lambda captures the list, so onSuccess sees the exact object the
                    // DAO returned. It runs after every message already queued on the main looper.
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                // Any Exception from the DAO lands here instead of escaping the pool thread.
                // Errors are not caught, and one would end the worker running this task.
                if (callback != null) {
                    // The exception is posted rather than delivered directly so that, apart from
                    // the shutdown case, both outcomes reach the caller on the main thread.
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取游戏数量总计
     *
     * @param callback 回调
     */
    public void getGameCount(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            // Callers waiting for a count must also handle onError, because a destroyed manager
            // reports through it before this method returns.
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The primitive int is boxed to Integer for onSuccess, so this path never delivers
                // null.
                int count = gameDao.getCount();
                if (callback != null) {
                    // count is effectively final, which is what allows the lambda to capture it
                    // for the main-thread post.
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 删除所有游戏
     *
     * @param callback 回调，返回删除的行数
     */
    public void deleteAllGames(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The whole game table is cleared through one DAO call, and the int it returns is
                // what onSuccess receives. This method makes no call to the favorite or cheat code
                // DAOs.
                int count = gameDao.deleteAllGames();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 分页获取游戏
     * 
     * @param page 页码（从0开始）
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGamesPage(int page, int pageSize, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The offset is computed on the worker thread from a 0-based page. With pageSize
                // 20, page 0 gives offset 0 (rows 1 to 20) and page 3 gives offset 60 (rows 61 to
                // 80).
                int offset = page * pageSize;
                // The page size is passed before the offset. Every other paged DAO call in this
                // class keeps that order, after any filter or keyword arguments.
                List<Game> games = gameDao.getAllPaged(pageSize, offset);
                if (callback != null) {
                    // The list carries no total; pair it with getGameCount when the caller needs
                    // to know how many pages exist.
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取LiveData格式的游戏列表
     * LiveData会自动在主线程通知观察者，无需手动处理线程切换
     * 
     * @return LiveData包装的游戏列表
     */
    public LiveData<List<Game>> observeGames() {
        // There is no shutdown check and no executor here: the LiveData comes straight from the
        // DAO, so it is returned even after destroy has shut this manager's pool down.
        return gameDao.observeAll();
    }

    /**
     * 异步获取指定ID的游戏
     * @param id 游戏ID
     * @param callback 数据回调接口
     */
    public void getGame(int id, DatabaseCallback<Game> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // getFavoriteGames treats a null from this lookup as a missing game. Here any such
                // result is passed to onSuccess unchanged rather than reported through onError.
                Game game = gameDao.getById(id);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(game));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步根据分类和模拟器类型分页获取游戏
     *
     * @param categoryId 分类ID
     * @param emulatorTypeId 模拟器ID
     * @param page 页码
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGamesByFilter(int categoryId, int emulatorTypeId, int page, int pageSize, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Uses the same 0-based paging as getGamesPage: page 2 with pageSize 15 gives
                // offset 30, so the query skips 30 matches and returns up to 15.
                int offset = page * pageSize;
                // Takes the same pair of filter ids as getGamesByCategoryAndEmulatorType, with the
                // page size and offset appended, so it returns one page instead of every match.
                List<Game> games = gameDao.getByCategoryAndEmulatorPaged(categoryId, emulatorTypeId, pageSize, offset);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 异步根据模拟器类型id获取游戏
     *
     * @param emulatorTypeId 模拟器类型id
     * @param callback 数据回调接口
     */
    public void getGamesByEmulatorType(int emulatorTypeId, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            // Because the destroyed state is reported synchronously, onError may run before this
            // method returns, while the caller is still on its own thread.
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Unpaged, so every game the DAO returns for this emulator type is loaded into one
                // list. getGamesPageByType is the paged counterpart that takes the same id.
                List<Game> games = gameDao.getByEmulatorType(emulatorTypeId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 异步获取指定分类的游戏
     * @param categoryId 分类ID
     * @param callback 数据回调接口
     */
    public void getGamesOfCategory(int categoryId, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Loads the whole category at once and delivers it once. For a list that updates
                // as rows change, observeGamesByCategory returns a LiveData for the same category
                // id.
                List<Game> games = gameDao.getByCategory(categoryId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步根据分类和模拟器类型获取游戏
     * @param categoryId 分类ID
     * @param emulatorTypeId 模拟器类型ID
     * @param callback 数据回调接口
     */
    public void getGamesByCategoryAndEmulatorType(int categoryId, int emulatorTypeId, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The unpaged form of getGamesByFilter: the same two ids with no limit or offset,
                // so all matches arrive in one list.
                List<Game> games = gameDao.getByCategoryAndEmulatorType(categoryId, emulatorTypeId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取LiveData格式的指定分类游戏
     * @param categoryId 分类ID
     * @return LiveData包装的游戏列表
     */
    public LiveData<List<Game>> observeGamesByCategory(int categoryId) {
        // Each call asks the DAO for a LiveData, and nothing in this class caches it per category,
        // so an observer should keep the instance it received.
        return gameDao.observeByCategory(categoryId);
    }

    /**
     * 分页获取指定分类的游戏
     * 
     * @param categoryId 分类ID
     * @param page 页码（从0开始）
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGamesPageByCategory(int categoryId, int page, int pageSize, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // page 1 with pageSize 10 gives offset 10, which is the 11th to 20th game in the
                // category, in whatever order the DAO returns them.
                int offset = page * pageSize;
                // The category id comes first, followed by the usual page size and offset pair.
                List<Game> games = gameDao.getByCategoryPaged(categoryId, pageSize, offset);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 分页获取指定模拟器类型的游戏
     *
     * @param emulatorTypeId 模拟器类型ID
     * @param page 页码（从0开始）
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGamesPageByType(int emulatorTypeId, int page, int pageSize, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // For example, page 4 with pageSize 25 gives offset 100, so the DAO receives
                // (emulatorTypeId, 25, 100).
                int offset = page * pageSize;
                List<Game> games = gameDao.getByEmulatorTypePaged(emulatorTypeId, pageSize, offset);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 异步插入游戏
     * 
     * @param game 要插入的游戏
     * @param callback 数据回调接口，返回插入的游戏ID
     */
    public void insertGame(Game game, DatabaseCallback<Long> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        // The game reference is captured, not copied, so fields the caller changes before this
        // task runs are what the insert writes.
        executor.execute(() -> {
            try {
                // The long from the DAO insert is forwarded as the new game's id, unchanged and
                // unchecked.
                long id = gameDao.insert(game);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(id));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步更新游戏
     * 
     * @param game 要更新的游戏
     * @param callback 数据回调接口，返回更新的行数
     */
    public void updateGame(Game game, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The DAO's int is forwarded as is. As the updated-row count, 0 means no stored
                // game matched the one passed in.
                int count = gameDao.update(game);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步删除游戏
     * 
     * @param game 要删除的游戏
     * @param callback 数据回调接口，返回删除的行数
     */
    public void deleteGame(Game game, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // As with updateGame, the whole Game object goes to the DAO, and a count of 0
                // means nothing was removed. This method issues no delete for that game's
                // favorites or cheat codes.
                int count = gameDao.delete(game);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    // ========== 分类相关操作 ==========
    
    /**
     * 异步获取所有分类
     * @param callback 数据回调接口
     */
    public void getAllCategories(DatabaseCallback<List<Category>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The full category list goes to onSuccess in one piece; categories have no paged
                // form in this class.
                List<Category> categories = categoryDao.getAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(categories));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 获取分类数量
     *
     * @param callback 回调
     */
    public void getCategoryCount(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Boxed to Integer on delivery, so onSuccess never receives null from this path.
                int count = categoryDao.getCount();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 删除所有分类
     *
     * @param callback 回调，返回删除的行数
     */
    public void deleteAllCategories(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Categories are cleared through deleteAll, whereas games use deleteAllGames and
                // cheat codes use clearAll. Each of these returns the count that onSuccess
                // receives.
                int count = categoryDao.deleteAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步插入分类
     * 
     * @param category 要插入的分类
     * @param callback 数据回调接口，返回插入的分类ID
     */
    public void insertCategory(Category category, DatabaseCallback<Long> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The new row id comes back as a long, while getCategory takes an int id, so a
                // caller reusing it for a lookup has to narrow it.
                long id = categoryDao.insert(category);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(id));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步获取指定ID的分类
     * @param id 分类ID
     * @param callback 数据回调接口
     */
    public void getCategory(int id, DatabaseCallback<Category> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // As in getGame, a lookup that finds nothing still goes to onSuccess with whatever
                // the DAO returned.
                Category entity = categoryDao.getById(id);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(entity));
                }
            } catch (Exception exception) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(exception));
                }
            }
        });
    }

    /**
     * 获取LiveData格式的分类列表
     * LiveData会自动在主线程通知观察者，无需手动处理线程切换
     * 
     * @return LiveData包装的分类列表
     */
    public LiveData<List<Category>> observeCategories() {
        // Returned directly from the DAO. This method neither queries nor posts anything, so when
        // the LiveData first emits is decided by the DAO.
        return categoryDao.observeAll();
    }

    // ========== 模拟器相关操作 ==========
    
    /**
     * 异步获取所有模拟器
     * @param callback 数据回调接口
     */
    public void getAllEmulatorTypes(DatabaseCallback<List<EmulatorType>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Loaded in a single call. getEmulatorTypeOfGame fetches a single type by game id
                // instead of requiring the caller to filter this list.
                List<EmulatorType> emulatorTypes = emulatorTypeDao.getAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(emulatorTypes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取LiveData格式的模拟器列表
     * LiveData会自动在主线程通知观察者，无需手动处理线程切换
     * 
     * @return LiveData包装的模拟器列表
     */
    public LiveData<List<EmulatorType>> observeEmulatorTypes() {
        // Like the other observe methods, it skips the shutdown check, so a destroyed manager
        // still returns a LiveData here instead of reporting an error.
        return emulatorTypeDao.observeAll();
    }

    /**
     * 获取模拟器数量
     *
     * @param callback 回调
     */
    public void getEmulatorTypeCount(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The int count is posted boxed, so onSuccess always receives a non-null Integer.
                int emulatorTypes = emulatorTypeDao.getCount();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(emulatorTypes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 删除所有模拟器
     *
     * @param callback 回调，返回删除的行数
     */
    public void deleteAllEmulatorTypes(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Only emulatorTypeDao is called here, and its deleted-row count becomes the
                // callback value.
                int emulatorTypes = emulatorTypeDao.deleteAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(emulatorTypes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步根据游戏ID获取其模拟器信息
     *
     * @param gameId 游戏ID
     * @param callback 数据回调接口
     */
    public void getEmulatorTypeOfGame(int gameId, DatabaseCallback<EmulatorType> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // First query: the game's emulator type id, which is boxed so the DAO can return
                // null when there is no value.
                Integer emulatorTypeId = gameDao.getEmulatorTypeId(gameId);
                // Stays null unless the second lookup runs, so a game without a usable type id
                // reaches onSuccess with null rather than onError.
                EmulatorType emulatorType = null;
                // Null, 0 and negative ids skip the second query entirely. A game whose type id is
                // 0 yields onSuccess(null) after one query, while id 3 leads to
                // emulatorTypeDao.getById(3). The null test must come first, because &&
                // short-circuits and so the unboxing in the > 0 comparison never sees null.
                if (emulatorTypeId != null && emulatorTypeId > 0) {
                    emulatorType = emulatorTypeDao.getById(emulatorTypeId);
                }
                if (callback != null) {
                    // Copied into a final local because emulatorType is reassigned above and so
                    // cannot be captured by the lambda directly.
                    final EmulatorType result = emulatorType;
                    mainHandler.post(() -> callback.onSuccess(result));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 获取游戏的模拟器类型id
     *
     * @param gameId 游戏id
     * @param callback 回调
     */
    public void getGameEmulatorTypeId(int gameId, DatabaseCallback<Integer> callback) {
        // Runs the same first query as getEmulatorTypeOfGame but stops there, without a second
        // lookup.
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The boxed Integer goes to onSuccess as is, including null, with none of the
                // range checks that getEmulatorTypeOfGame applies.
                Integer emulatorTypeId = gameDao.getEmulatorTypeId(gameId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(emulatorTypeId));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步插入模拟器
     * 
     * @param emulatorType 要插入的模拟器
     * @param callback 数据回调接口，返回插入的模拟器ID
     */
    public void insertEmulatorType(EmulatorType emulatorType, DatabaseCallback<Long> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The new row id reaches onSuccess boxed as a Long.
                long id = emulatorTypeDao.insert(emulatorType);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(id));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    // ========== 成人补片码相关操作 ==========
    
    /**
     * 异步获取所有成人补片码
     * @param callback 数据回调接口
     */
    public void getAllCheatCodes(DatabaseCallback<List<CheatCode>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The list comes from findByGame with game id 0. That is the same DAO query
                // getCheatCodesByGame runs with a caller-supplied id, so the result is whatever
                // rows that query matches for 0.
                List<CheatCode> cheatCodes = cheatCodeDao.findByGame(0);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 获取游戏的所有补片码
     *
     * @param id 游戏id
     * @param callback 回调
     */
    public void getCheatCodesOfGame(int id, DatabaseCallback<List<CheatCode>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Uses findByGameOrdered, while getCheatCodesByGame calls findByGame with the same
                // id. Choose this method when the DAO's ordering matters to the caller.
                List<CheatCode> cheatCodes = cheatCodeDao.findByGameOrdered(id);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 获取补片码数量
     *
     * @param callback 回调
     */
    public void getCheatCodeCount(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Boxed to a non-null Integer when posted to onSuccess.
                int cheatCodes = cheatCodeDao.getCount();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 删除所有补片码
     *
     * @param callback 回调，返回删除的行数
     */
    public void deleteAllCheatCodes(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Clears the table through clearAll. deleteCheatCodesOfGame is the per-game form.
                int cheatCodes = cheatCodeDao.clearAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取LiveData格式的成人补片码列表（按游戏ID）
     * LiveData会自动在主线程通知观察者，无需手动处理线程切换
     * 
     * @param gameId 游戏ID
     * @return LiveData包装的CheatCode列表
     */
    public LiveData<List<CheatCode>> observeCheatCodes(int gameId) {
        // The game id goes straight to the DAO with no check in this class, so the emitted lists
        // are whatever the DAO's query yields for that id.
        return cheatCodeDao.observeByGame(gameId);
    }
    
    /**
     * 异步根据ID获取成人补片码
     * @param id 成人补片码ID
     * @param callback 数据回调接口
     */
    public void getCheatCode(int id, DatabaseCallback<CheatCode> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Looks up by the cheat code's own id, not by a game id. When nothing is found,
                // onSuccess receives the DAO's result.
                CheatCode cheatCode = cheatCodeDao.findById(id);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCode));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 根据游戏ID异步获取相关的成人补片码列表
     * 
     * @param gameId 游戏ID
     * @param callback 数据回调接口
     */
    public void getCheatCodesByGame(int gameId, DatabaseCallback<List<CheatCode>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Calls findByGame, not the findByGameOrdered variant that getCheatCodesOfGame
                // uses.
                List<CheatCode> cheatCodes = cheatCodeDao.findByGame(gameId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步插入成人补片码
     * 
     * @param cheatCode 要插入的CheatCode
     * @param callback 数据回调接口，返回插入的CheatCodeID
     */
    public void insertCheatCode(CheatCode cheatCode, DatabaseCallback<Long> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The CheatCode is written as it stands when the worker runs, not as it was when
                // this method was called. The DAO's long id is what reaches onSuccess.
                long id = cheatCodeDao.insert(cheatCode);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(id));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步更新成人补片码
     * 
     * @param cheatCode 要更新的CheatCode
     * @param callback 数据回调接口，返回更新的行数
     */
    public void updateCheatCode(CheatCode cheatCode, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The updated-row count from the DAO; 0 means no stored cheat code matched.
                int count = cheatCodeDao.update(cheatCode);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 删除游戏的所有补片码
     *
     * @param gameId 游戏ID
     * @param callback 回调，返回删除的行数
     */
    public void deleteCheatCodesOfGame(int gameId, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Deletes by game id in a single DAO call, so a game with no cheat codes yields a
                // count of 0.
                int count = cheatCodeDao.deleteByGame(gameId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步删除成人补片码
     * 
     * @param cheatCode 要删除的CheatCode
     * @param callback 数据回调接口，返回删除的行数
     */
    public void deleteCheatCode(CheatCode cheatCode, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Deletes the row the passed object identifies and reports the DAO's affected-row
                // count.
                int count = cheatCodeDao.delete(cheatCode);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    // ========== 攻略相关操作 ==========

    /**
     * 根据名称查询相关攻略数量
     *
     * @param searchKey 搜索关键词
     * @param callback 回调
     */
    public void getGuideCountByName(String searchKey, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The search key is forwarded with no trimming or null check. If countByKeyword
                // and getGuideSearch match the same rows, a count of 45 at pageSize 20 spans pages
                // 0, 1 and 2 (offsets 0, 20 and 40).
                int guideCount = guideDao.countByKeyword(searchKey);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(guideCount));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 异步获取所有攻略
     * @param callback 数据回调接口
     */
    public void getAllGuides(DatabaseCallback<List<Guide>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Unpaged; getGuidesPage is the paged form.
                List<Guide> guides = guideDao.getAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(guides));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取LiveData格式的攻略列表
     * LiveData会自动在主线程通知观察者，无需手动处理线程切换
     * 
     * @return LiveData包装的攻略列表
     */
    public LiveData<List<Guide>> observeGuides() {
        // As with observeGames, the LiveData is returned without any use of the executor.
        return guideDao.observeAll();
    }
    
    /**
     * 分页获取攻略
     * 
     * @param page 页码（从0开始）
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGuidesPage(int page, int pageSize, DatabaseCallback<List<Guide>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // With pageSize 30, page 0 gives offset 0 and page 5 gives offset 150.
                int offset = page * pageSize;
                List<Guide> guides = guideDao.getAllPaged(pageSize, offset);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(guides));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 分页根据关键词搜索攻略
     * 
     * @param keyword 搜索关键词
     * @param page 页码（从0开始）
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGuideSearch(String keyword, int page, int pageSize, DatabaseCallback<List<Guide>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The offset comes from a 0-based page; for example, page 2 with pageSize 20 skips
                // 40 matches.
                int offset = page * pageSize;
                // The keyword comes first, then the page size and offset, which is the same order
                // gameDao.searchByKeywordPaged takes in getGamesBySearch.
                List<Guide> guides = guideDao.searchByKeywordPaged(keyword, pageSize, offset);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(guides));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步根据名字获取所有攻略
     *
     * @param name 攻略名字
     * @param callback 数据回调接口
     */
    public void getGuidesByName(String name, DatabaseCallback<List<Guide>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The name argument goes to guideDao.searchByKeyword, the unpaged keyword query,
                // so all matches come back in one list.
                List<Guide> guides = guideDao.searchByKeyword(name);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(guides));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步根据ID获取攻略
     * @param id 攻略ID
     * @param callback 数据回调接口
     */
    public void getGuide(int id, DatabaseCallback<Guide> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // A single lookup by id; when nothing is found, the result is still delivered
                // through onSuccess.
                Guide guide = guideDao.getById(id);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(guide));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步插入攻略
     * 
     * @param guide 要插入的攻略
     * @param callback 数据回调接口，返回插入的攻略ID
     */
    public void insertGuide(Guide guide, DatabaseCallback<Long> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The DAO's row id arrives at onSuccess boxed as a Long.
                long id = guideDao.insert(guide);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(id));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步更新攻略
     * 
     * @param guide 要更新的攻略
     * @param callback 数据回调接口，返回更新的行数
     */
    public void updateGuide(Guide guide, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The updated-row count, which is 0 when no stored guide matched.
                int count = guideDao.update(guide);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步删除攻略
     * 
     * @param guide 要删除的攻略
     * @param callback 数据回调接口，返回删除的行数
     */
    public void deleteGuide(Guide guide, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The deleted-row count as returned by the DAO.
                int count = guideDao.delete(guide);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    // ========== 收藏相关操作 ==========
    
    /**
     * 异步获取所有收藏
     * @param callback 数据回调接口
     */
    public void getAllFavorites(DatabaseCallback<List<GameFavorite>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Delivers the favorite rows themselves, each holding a game id. getFavoriteGames
                // resolves those ids to Game objects.
                List<GameFavorite> favorites = gameFavoriteDao.getAll();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(favorites));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 异步获取所有收藏的游戏
     * @param callback 数据回调接口
     */
    public void getFavoriteGames(DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // All favorites are read first, then each game is fetched with its own getById
                // call on the same worker, so n favorites cost n + 1 queries.
                List<GameFavorite> favorites = gameFavoriteDao.getAll();
                // Built fresh on the worker thread and handed to the main thread only after the
                // loop ends, so the callback never sees a half-filled list.
                List<Game> games = new ArrayList<>();
                // Games are added in the order the favorites came back, so the DAO's ordering of
                // favorites decides the list order. Two favorite rows with the same game id add
                // that game twice.
                for (GameFavorite favorite : favorites) {
                    Game game = gameDao.getById(favorite.getGameId());
                    // A favorite whose game lookup returns null is skipped, so the result can be
                    // shorter than getFavoriteCount. For example, 3 favorites with one game gone
                    // yield 2 games.
                    if (game != null) {
                        games.add(game);
                    }
                }
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                // A single failing getById aborts the whole loop. The caller then receives onError
                // and none of the games already found.
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 获取收藏数量
     * @param callback 数据回调接口
     */
    public void getFavoriteCount(DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Counts favorite rows, which can exceed the size of the list getFavoriteGames
                // returns when some favorites point at missing games.
                int favorites = gameFavoriteDao.getCount();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(favorites));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 获取LiveData格式的收藏列表
     * LiveData会自动在主线程通知观察者，无需手动处理线程切换
     * 
     * @return LiveData包装的收藏列表
     */
    public LiveData<List<GameFavorite>> observeFavorites() {
        // Emits favorite rows, not games. Observers that need Game objects must resolve the ids
        // themselves, as getFavoriteGames does.
        return gameFavoriteDao.observeAll();
    }
    
    /**
     * 异步添加收藏
     * 
     * @param gameId 游戏ID
     * @param callback 数据回调接口，返回收藏ID
     */
    public void addFavorite(int gameId, DatabaseCallback<Long> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The favorite is built from the game id alone, inside the task, and the code
                // makes no check that the game exists.
                GameFavorite favorite = new GameFavorite(gameId);
                // The DAO's insert result becomes the callback value. How a second favorite for
                // the same game is handled is decided by the DAO and the table, not by this
                // method.
                long id = gameFavoriteDao.insert(favorite);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(id));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    /**
     * 异步检查游戏是否已收藏
     * 
     * @param gameId 游戏ID
     * @param callback 数据回调接口，返回是否已收藏
     */
    public void isFavorite(int gameId, DatabaseCallback<Boolean> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The primitive boolean is boxed when posted, so onSuccess receives TRUE or FALSE,
                // never null.
                boolean isFav = gameFavoriteDao.existsByGameId(gameId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(isFav));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 删除游戏的收藏
     * @param gameId 游戏ID
     * @param callback 回调，返回删除的行数
     */
    public void removeFavorite(int gameId, DatabaseCallback<Integer> callback) {
        // Keys on the game id, as addFavorite and isFavorite do, not on a favorite row id.
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The deleted row count is an int, so the callback never gets null; a game with
                // no favorites gives 0.
                int count = gameFavoriteDao.deleteByGameId(gameId);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(count));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
    
    // ========== 辅助方法 ==========
    
    /**
     * 在主线程执行回调
     * @param runnable 要执行的代码
     */
    public final void postToMain(Runnable runnable) {
        if (mainHandler != null) {
            // Queued behind anything already posted to the main looper, including pending
            // DatabaseCallback results. The method returns without waiting for the runnable to
            // run.
            mainHandler.post(runnable);
        } else {
            // 如果Handler未初始化，直接执行（不应发生）
            runnable.run();
        }
    }

    public AppDatabase getDatabase() {
        // The same database object the cached DAOs were read from.
        return database;
    }

    public GameDao getGameDao() {
        // Handing out the DAO lets callers skip both the executor and the shutdown check, so its
        // methods then run on whichever thread calls them.
        return gameDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public EmulatorTypeDao getEmulatorTypeDao() {
        return emulatorTypeDao;
    }

    public CheatCodeDao getCheatCodeDao() {
        return cheatCodeDao;
    }

    public GuideDao getGuideDao() {
        return guideDao;
    }

    public GameFavoriteDao getGameFavoriteDao() {
        // Each of the six DAO getters returns its cached field, so repeated calls give the same
        // DAO object.
        return gameFavoriteDao;
    }

    /**
     * 根据名称获取游戏数量
     *
     * @param searchKey 搜索关键词
     * @param callback 回调
     */
    public void getGameCountByName(String searchKey, DatabaseCallback<Integer> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Pairs with getGamesBySearch for paging. If both DAO queries match the same
                // games, a count of 101 at pageSize 25 needs pages 0 through 4, and the last page
                // holds one game.
                int gameCount = gameDao.countByKeyword(searchKey);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(gameCount));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 分页按关键词搜索游戏
     *
     * @param name 搜索关键词
     * @param page 页码（从0开始）
     * @param pageSize 每页数量
     * @param callback 数据回调接口
     */
    public void getGamesBySearch(String name, int page, int pageSize, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // page 1 with pageSize 25 gives offset 25, which is the 26th to 50th match.
                int offset = page * pageSize;
                // The name argument goes to the keyword query as is; getGamesByKeyword runs the
                // unpaged form.
                List<Game> games = gameDao.searchByKeywordPaged(name, pageSize, offset);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * @param callback 数据回调接口，返回匹配的补片码列表
     */
    public void getCheatCodesByKeyword(String keyword, DatabaseCallback<List<CheatCode>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // Only the keyword reaches the DAO here, with no game id; getCheatCodesByFilter
                // adds one. All matches are built into one list on the worker before posting.
                List<CheatCode> cheatCodes = cheatCodeDao.search(keyword);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * @param callback 数据回调接口，返回匹配的补片码列表
     */
    public void getCheatCodesByFilter(int gameId, String keyword, DatabaseCallback<List<CheatCode>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // The game id comes first and the keyword second, the order searchByGame takes.
                // Neither value is checked in this method.
                List<CheatCode> cheatCodes = cheatCodeDao.searchByGame(gameId, keyword);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(cheatCodes));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * @param callback 数据回调接口，返回匹配的游戏列表
     */
    public void getGamesByKeyword(String keyword, DatabaseCallback<List<Game>> callback) {
        if (executor.isShutdown()) {
            if (callback != null) {
                callback.onError(new IllegalStateException("DatabaseManager has been destroyed"));
            }
            return;
        }
        executor.execute(() -> {
            try {
                // An unpaged keyword search over games that delivers every match in one list;
                // getGamesBySearch is the paged form.
                List<Game> games = gameDao.searchByKeyword(keyword);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(games));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
}
