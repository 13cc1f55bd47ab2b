/*
 * Reads and writes the key/value setting table through a SQL driver. Each read is a Query that
 * registers a listener on the "setting" table, and each writer calls notifyQueries with that same
 * table name after its statement runs. That pairing is what makes observed settings re-run after
 * upsert, the deletes and inserts. Writers return the driver's QueryResult of the affected row
 * count unchanged.
 */
package com.dorrevio.pressuretag.data.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Reads and writes the key/value setting table. Every writer notifies "setting", so live queries
 * over it refresh after each write.
 */
public class SettingQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column 0 is key and column 1 is value. Both are asserted non-null, so a null in either column
   * throws while mapping.
   */
  public fun <T : Any> selectSettings(mapper: (key: String, value_: String) -> T): Query<T> =
      Query(1_460_695_453, arrayOf("setting"), driver, "Setting.sq", "selectSettings",
      "SELECT key, value FROM setting") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * Same query as above, mapped straight into Setting rows.
   */
  public fun selectSettings(): Query<Setting> = selectSettings { key, value_ ->
    Setting(
      key,
      value_
    )
  }

  /**
   * Returns only the value column. An unknown key yields no row.
   */
  public fun selectValue(key: String): Query<String> = SelectValueQuery(key) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * key is the primary key, so a second write under the same key replaces the first.
   */
  public fun upsert(key: String, value_: String): QueryResult<Long> {
    // Parameters bind by zero-based index: key at 0, value at 1.
    val result = driver.execute(1_680_289_677,
        """INSERT OR REPLACE INTO setting(key, value) VALUES (?, ?)""", 2) {
          bindString(0, key)
          bindString(1, value_)
        }
    // Notification follows the write, so listeners re-query and see the new value.
    notifyQueries(1_680_289_677) { emit ->
      emit("setting")
    }
    return result
  }

  public fun deleteValue(key: String): QueryResult<Long> {
    // A key that is not present deletes nothing, but listeners are still notified.
    val result = driver.execute(629_154_536, """DELETE FROM setting WHERE key = ?""", 1) {
          bindString(0, key)
        }
    notifyQueries(629_154_536) { emit ->
      emit("setting")
    }
    return result
  }

  /**
   * Clears every setting row in one statement.
   */
  public fun deleteSettings(): QueryResult<Long> {
    // The statement takes no parameters, hence the count of 0 and no binder.
    val result = driver.execute(-1_544_576_180, """DELETE FROM setting""", 0)
    notifyQueries(-1_544_576_180) { emit ->
      emit("setting")
    }
    return result
  }

  /**
   * A plain INSERT: a key already present fails rather than being replaced.
   */
  public fun insertSettingRow(setting: Setting): QueryResult<Long> {
    // Duplicate keys make the driver raise, and in that case no notification is sent.
    val result = driver.execute(-835_234_335,
        """INSERT INTO setting(key, value) VALUES (?, ?)""", 2) {
          bindString(0, setting.key)
          bindString(1, setting.value_)
        }
    notifyQueries(-835_234_335) { emit ->
      emit("setting")
    }
    return result
  }

  /**
   * Keeps the key so every re-execution after a notification binds the same key again.
   */
  private inner class SelectValueQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on the whole table means a write to any key re-runs this single-key query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("setting", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("setting", listener = listener)
    }

    /**
     * Re-executing with the bound key returns zero rows or one row, since key is the primary key.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_966_431_799, """SELECT value FROM setting WHERE key = ?""", mapper, 1) {
      bindString(0, key)
    }

    /**
     * The name gives the query a readable label in logs and errors.
     */
    override fun toString(): String = "Setting.sq:selectValue"
  }
}
