/*
 * Reads and writes the mold and mold_field tables through a SqlDriver, and reads batch counts per
 * mold. Each read returns a Query that reruns its SQL whenever a listener registered for one of
 * its table names is notified. Each write runs a single statement and then calls notifyQueries
 * with the tables it touched, which is how open queries learn to refresh. Selects come in pairs: a
 * generic form that hands the cursor's columns, in SELECT order, to a caller's mapper, and a plain
 * form that builds SelectSummaries, Mold or Mold_field rows. Parameterised selects use private
 * inner Query classes that keep their argument and bind it again on every run.
 */
package com.dorrevio.pressuretag.data.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies the transaction handling and the notifyQueries used by every write
 * below.
 */
public class MoldQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The two correlated subqueries count batches per mold, and the first counts only those with
   * closed_at IS NULL. For example, a mold with three batches, one of them closed, maps to
   * open_batch_count 2 and batch_count 3. The query listens on both mold and batch, so a batch
   * change also re-emits it. Only cavity_count may be null. A null in any other column fails the
   * !! assertion.
   */
  public fun <T : Any> selectSummaries(mapper: (
    id: String,
    name: String,
    code: String,
    material: String,
    cavity_count: Long?,
    archived: Long,
    open_batch_count: Long,
    batch_count: Long,
  ) -> T): Query<T> = Query(-1_136_777_120, arrayOf("mold", "batch"), driver, "Mold.sq",
      "selectSummaries", """
      |SELECT
      |    m.id, m.name, m.code, m.material, m.cavity_count, m.archived,
      |    (SELECT COUNT(*) FROM batch b WHERE b.mold_id = m.id AND b.closed_at IS NULL) AS open_batch_count,
      |    (SELECT COUNT(*) FROM batch b WHERE b.mold_id = m.id) AS batch_count
      |FROM mold m
      |ORDER BY m.name COLLATE NOCASE
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  /**
   * Passes the eight columns straight through, in SELECT order, to the SelectSummaries
   * constructor.
   */
  public fun selectSummaries(): Query<SelectSummaries> = selectSummaries { id, name, code,
      material, cavity_count, archived, open_batch_count, batch_count ->
    SelectSummaries(
      id,
      name,
      code,
      material,
      cavity_count,
      archived,
      open_batch_count,
      batch_count
    )
  }

  /**
   * The mapper receives the nine columns in the order of SelectByIdQuery's SELECT. Only
   * cavity_count is read without a non-null assertion.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    name: String,
    code: String,
    description: String,
    material: String,
    cavity_count: Long?,
    archived: Long,
    created_at: Long,
    updated_at: Long,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun selectById(id: String): Query<Mold> = selectById(id) { id_, name, code, description,
      material, cavity_count, archived, created_at, updated_at ->
    Mold(
      id_,
      name,
      code,
      description,
      material,
      cavity_count,
      archived,
      created_at,
      updated_at
    )
  }

  /**
   * Yields the id of every row whose code matches exactly. When no mold has that code, the query
   * yields no rows.
   */
  public fun selectIdByCode(code: String): Query<String> = SelectIdByCodeQuery(code) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Rows come back sorted by position, because SelectFieldsQuery's SQL ends in ORDER BY position.
   */
  public fun <T : Any> selectFields(mold_id: String, mapper: (
    mold_id: String,
    position: Long,
    name: String,
    value_: String,
  ) -> T): Query<T> = SelectFieldsQuery(mold_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun selectFields(mold_id: String): Query<Mold_field> = selectFields(mold_id) { mold_id_,
      position, name, value_ ->
    Mold_field(
      mold_id_,
      position,
      name,
      value_
    )
  }

  /**
   * The query listens only on the batch table, so writes to mold do not make it rerun.
   */
  public fun countBatches(mold_id: String): Query<Long> = CountBatchesQuery(mold_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The SQL has no ORDER BY, so the order of rows is left to the database.
   */
  public fun <T : Any> selectMolds(mapper: (
    id: String,
    name: String,
    code: String,
    description: String,
    material: String,
    cavity_count: Long?,
    archived: Long,
    created_at: Long,
    updated_at: Long,
  ) -> T): Query<T> = Query(-1_219_475_275, arrayOf("mold"), driver, "Mold.sq", "selectMolds",
      "SELECT mold.id, mold.name, mold.code, mold.description, mold.material, mold.cavity_count, mold.archived, mold.created_at, mold.updated_at FROM mold") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun selectMolds(): Query<Mold> = selectMolds { id, name, code, description, material,
      cavity_count, archived, created_at, updated_at ->
    Mold(
      id,
      name,
      code,
      description,
      material,
      cavity_count,
      archived,
      created_at,
      updated_at
    )
  }

  /**
   * Returns the fields of every mold together, unfiltered and in no set order.
   */
  public fun <T : Any> selectMoldFields(mapper: (
    mold_id: String,
    position: Long,
    name: String,
    value_: String,
  ) -> T): Query<T> = Query(631_700_439, arrayOf("mold_field"), driver, "Mold.sq",
      "selectMoldFields",
      "SELECT mold_field.mold_id, mold_field.position, mold_field.name, mold_field.value FROM mold_field") {
      cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun selectMoldFields(): Query<Mold_field> = selectMoldFields { mold_id, position, name,
      value_ ->
    Mold_field(
      mold_id,
      position,
      name,
      value_
    )
  }

  /**
   * The SQL writes archived as a literal 0, so only eight values are bound. Indices 0 to 7 fill
   * the placeholders left to right. A null cavity_count binds SQL NULL.
   */
  public fun insert(
    id: String,
    name: String,
    code: String,
    description: String,
    material: String,
    cavity_count: Long?,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> {
    // The first argument is the statement identifier that the driver API takes, and notifyQueries
    // below passes the same value.
    val result = driver.execute(-1_814_787_967, """
        |INSERT INTO mold(id, name, code, description, material, cavity_count, archived, created_at, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, 0, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, id)
          bindString(1, name)
          bindString(2, code)
          bindString(3, description)
          bindString(4, material)
          bindLong(5, cavity_count)
          bindLong(6, created_at)
          bindLong(7, updated_at)
        }
    // Notification comes after the statement has run, so listeners on mold re-query and see the
    // new row.
    notifyQueries(-1_814_787_967) { emit ->
      emit("mold")
    }
    return result
  }

  /**
   * id is bound last, at index 6, because the WHERE placeholder follows the six SET placeholders.
   * If no row has that id, nothing changes, but listeners are still notified.
   */
  public fun update(
    name: String,
    code: String,
    description: String,
    material: String,
    cavityCount: Long?,
    updatedAt: Long,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1_469_841_775, """
        |UPDATE mold
        |SET name = ?, code = ?, description = ?, material = ?,
        |    cavity_count = ?, updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 7) {
          bindString(0, name)
          bindString(1, code)
          bindString(2, description)
          bindString(3, material)
          bindLong(4, cavityCount)
          bindLong(5, updatedAt)
          bindString(6, id)
        }
    notifyQueries(-1_469_841_775) { emit ->
      emit("mold")
    }
    return result
  }

  /**
   * Writes the given archived value unchecked and refreshes updated_at in the same statement.
   */
  public fun setArchived(
    archived: Long,
    updatedAt: Long,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1_145_148_004,
        """UPDATE mold SET archived = ?, updated_at = ? WHERE id = ?""", 3) {
          bindLong(0, archived)
          bindLong(1, updatedAt)
          bindString(2, id)
        }
    notifyQueries(-1_145_148_004) { emit ->
      emit("mold")
    }
    return result
  }

  /**
   * Removes every field row of one mold. Only mold_field is emitted, so selectFields and
   * selectMoldFields rerun while queries on mold do not.
   */
  public fun deleteFields(mold_id: String): QueryResult<Long> {
    val result = driver.execute(2_138_903_564, """DELETE FROM mold_field WHERE mold_id = ?""", 1) {
          bindString(0, mold_id)
        }
    notifyQueries(2_138_903_564) { emit ->
      emit("mold_field")
    }
    return result
  }

  /**
   * The SQL deletes from mold alone, yet both mold and mold_field are emitted, so field queries
   * rerun as well. batch is not emitted, so countBatches listeners are not notified.
   */
  public fun deleteById(id: String): QueryResult<Long> {
    val result = driver.execute(1_025_583_589, """DELETE FROM mold WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(1_025_583_589) { emit ->
      emit("mold")
      emit("mold_field")
    }
    return result
  }

  /**
   * The value_ argument is bound into the column named value.
   */
  public fun insertField(
    mold_id: String,
    position: Long,
    name: String,
    value_: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1_544_728_327,
        """INSERT INTO mold_field(mold_id, position, name, value) VALUES (?, ?, ?, ?)""", 4) {
          bindString(0, mold_id)
          bindLong(1, position)
          bindString(2, name)
          bindString(3, value_)
        }
    notifyQueries(-1_544_728_327) { emit ->
      emit("mold_field")
    }
    return result
  }

  /**
   * Unlike insert, this binds archived from the Mold itself, which gives nine placeholders instead
   * of eight.
   */
  public fun insertMoldRow(mold: Mold): QueryResult<Long> {
    val result = driver.execute(-624_659_169, """
        |INSERT INTO mold (id, name, code, description, material, cavity_count, archived, created_at, updated_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindString(0, mold.id)
          bindString(1, mold.name)
          bindString(2, mold.code)
          bindString(3, mold.description)
          bindString(4, mold.material)
          bindLong(5, mold.cavity_count)
          bindLong(6, mold.archived)
          bindLong(7, mold.created_at)
          bindLong(8, mold.updated_at)
        }
    notifyQueries(-624_659_169) { emit ->
      emit("mold")
    }
    return result
  }

  /**
   * There is no WHERE clause, so every mold row is deleted. With zero parameters, no binder block
   * is passed.
   */
  public fun deleteMolds(): QueryResult<Long> {
    val result = driver.execute(1_738_214_758, """DELETE FROM mold""", 0)
    notifyQueries(1_738_214_758) { emit ->
      emit("mold")
      emit("mold_field")
    }
    return result
  }

  /**
   * Inserts a complete Mold_field as given, with mold_field.value_ bound into the value column.
   */
  public fun insertMoldFieldRow(mold_field: Mold_field): QueryResult<Long> {
    val result = driver.execute(-417_804_709, """
        |INSERT INTO mold_field (mold_id, position, name, value) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, mold_field.mold_id)
          bindLong(1, mold_field.position)
          bindString(2, mold_field.name)
          bindString(3, mold_field.value_)
        }
    notifyQueries(-417_804_709) { emit ->
      emit("mold_field")
    }
    return result
  }

  /**
   * Clears the whole mold_field table and notifies only its listeners.
   */
  public fun deleteMoldFields(): QueryResult<Long> {
    val result = driver.execute(-1_216_315_962, """DELETE FROM mold_field""", 0)
    notifyQueries(-1_216_315_962) { emit ->
      emit("mold_field")
    }
    return result
  }

  /**
   * Keeps id so that each execute, including reruns triggered by mold notifications, binds the
   * same value again.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers only on mold, because that is the one table the SELECT reads.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mold", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mold", listener = listener)
    }

    /**
     * The identifier and the SQL text stay fixed, and only the id binding changes between
     * instances.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_900_005_558,
        """SELECT mold.id, mold.name, mold.code, mold.description, mold.material, mold.cavity_count, mold.archived, mold.created_at, mold.updated_at FROM mold WHERE id = ?""",
        mapper, 1) {
      bindString(0, id)
    }

    /**
     * Gives a readable label of file and query name in place of the default object string.
     */
    override fun toString(): String = "Mold.sq:selectById"
  }

  /**
   * Reruns whenever mold is notified, since an update that changes a code can alter which id
   * matches.
   */
  private inner class SelectIdByCodeQuery<out T : Any>(
    public val code: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mold", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mold", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_002_176_195, """SELECT id FROM mold WHERE code = ?""", mapper, 1) {
      bindString(0, code)
    }

    override fun toString(): String = "Mold.sq:selectIdByCode"
  }

  /**
   * Listens on mold_field, so insertField, deleteFields, deleteById and the bulk field writes all
   * trigger a rerun.
   */
  private inner class SelectFieldsQuery<out T : Any>(
    public val mold_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mold_field", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mold_field", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(644_825_757,
        """SELECT mold_field.mold_id, mold_field.position, mold_field.name, mold_field.value FROM mold_field WHERE mold_id = ? ORDER BY position""",
        mapper, 1) {
      bindString(0, mold_id)
    }

    override fun toString(): String = "Mold.sq:selectFields"
  }

  /**
   * COUNT(*) always returns exactly one row, so a mold with no batches maps to 0 rather than an
   * empty result.
   */
  private inner class CountBatchesQuery<out T : Any>(
    public val mold_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("batch", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("batch", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(149_558_561, """SELECT COUNT(*) FROM batch WHERE mold_id = ?""",
        mapper, 1) {
      bindString(0, mold_id)
    }

    override fun toString(): String = "Mold.sq:countBatches"
  }
}
