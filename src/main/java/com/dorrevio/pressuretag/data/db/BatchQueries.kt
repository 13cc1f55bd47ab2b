/*
 * Reads and writes batches through a SqlDriver, using the batch table and the batch_summary view,
 * which adds point and scan counts and the last scan time. Each read comes in two forms: a generic
 * one that hands the selected columns, in order, to a caller's mapper, and one that builds a
 * Batch_summary or Batch from them. Reads return Query objects that register listeners on table
 * names. Every write in this class runs its SQL and then calls notifyQueries with "batch", so any
 * Query listening on "batch" re-runs after an insert, update or delete. Reads that take a
 * parameter use private inner Query classes that bind the value each time they execute.
 */
package com.dorrevio.pressuretag.data.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, which supplies the driver, transactions and the notifyQueries call that
 * every write below uses to wake listeners.
 */
class BatchQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Returns every batch_summary row, newest created_at first. Cursor index i is the i-th selected
   * column, and the mapper parameters follow the same order. Columns read with !! throw if the
   * database holds NULL there; only mold_cavity_count (6), closed_at (12) and last_scan_at (16)
   * may be null. The query listens on batch, measurement_point and scan, so a notification for any
   * of those tables makes it re-run. The writes in this class only notify "batch".
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    code: String,
    mold_id: String,
    mold_name: String,
    mold_code: String,
    mold_material: String,
    mold_cavity_count: Long?,
    mold_description: String,
    product: String,
    operator_name: String,
    notes: String,
    created_at: Long,
    closed_at: Long?,
    updated_at: Long,
    point_count: Long,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> = Query(-1930402147, arrayOf("batch", "measurement_point", "scan"), driver,
      "Batch.sq", "selectAll",
      """
  |SELECT batch_summary.id, batch_summary.code, batch_summary.mold_id, batch_summary.mold_name, batch_summary.mold_code, batch_summary.mold_material, batch_summary.mold_cavity_count, batch_summary.mold_description, batch_summary.product, batch_summary.operator_name, batch_summary.notes, batch_summary.created_at, batch_summary.closed_at, batch_summary.updated_at, batch_summary.point_count, batch_summary.scan_count, batch_summary.last_scan_at FROM batch_summary ORDER BY created_at DESC
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12),
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)
    )
  }
)

  /**
   * Passes each row's seventeen values straight into Batch_summary in select order. If a column is
   * added to or reordered in the SELECT, the cursor indices, the lambda parameters and this
   * constructor call must all change together.
   */
  public fun selectAll(): Query<Batch_summary> = selectAll { id, code, mold_id, mold_name,
      mold_code, mold_material, mold_cavity_count, mold_description, product, operator_name, notes,
      created_at, closed_at, updated_at, point_count, scan_count, last_scan_at ->
    Batch_summary(
      id,
      code,
      mold_id,
      mold_name,
      mold_code,
      mold_material,
      mold_cavity_count,
      mold_description,
      product,
      operator_name,
      notes,
      created_at,
      closed_at,
      updated_at,
      point_count,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Same columns and listeners as selectAll, but keeps only rows whose closed_at IS NULL. A batch
   * counts as open only while closed_at is null: setClosedAt(1000, …) drops it from this result,
   * and setClosedAt(null, …) brings it back.
   */
  public fun <T : Any> selectOpen(mapper: (
    id: String,
    code: String,
    mold_id: String,
    mold_name: String,
    mold_code: String,
    mold_material: String,
    mold_cavity_count: Long?,
    mold_description: String,
    product: String,
    operator_name: String,
    notes: String,
    created_at: Long,
    closed_at: Long?,
    updated_at: Long,
    point_count: Long,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> =
      Query(287496398, arrayOf("batch", "measurement_point", "scan"), driver, "Batch.sq",
      "selectOpen", """
  |SELECT batch_summary.id, batch_summary.code, batch_summary.mold_id, batch_summary.mold_name, batch_summary.mold_code, batch_summary.mold_material, batch_summary.mold_cavity_count, batch_summary.mold_description, batch_summary.product, batch_summary.operator_name, batch_summary.notes, batch_summary.created_at, batch_summary.closed_at, batch_summary.updated_at, batch_summary.point_count, batch_summary.scan_count, batch_summary.last_scan_at FROM batch_summary WHERE closed_at IS NULL ORDER BY created_at DESC
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12),
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)
    )
  }
)

  /**
   * Builds Batch_summary from the open rows in the same column order as the selectAll form.
   */
  public fun selectOpen(): Query<Batch_summary> = selectOpen { id, code, mold_id, mold_name,
      mold_code, mold_material, mold_cavity_count, mold_description, product, operator_name, notes,
      created_at, closed_at, updated_at, point_count, scan_count, last_scan_at ->
    Batch_summary(
      id,
      code,
      mold_id,
      mold_name,
      mold_code,
      mold_material,
      mold_cavity_count,
      mold_description,
      product,
      operator_name,
      notes,
      created_at,
      closed_at,
      updated_at,
      point_count,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Filters batch_summary by mold_id, newest first. SelectForMoldQuery holds the id and binds it
   * on every execution, so a re-run after a notification uses the same mold. An id with no batches
   * gives an empty list, not an error.
   */
  public fun <T : Any> selectForMold(mold_id: String, mapper: (
    id: String,
    code: String,
    mold_id: String,
    mold_name: String,
    mold_code: String,
    mold_material: String,
    mold_cavity_count: Long?,
    mold_description: String,
    product: String,
    operator_name: String,
    notes: String,
    created_at: Long,
    closed_at: Long?,
    updated_at: Long,
    point_count: Long,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> = SelectForMoldQuery(mold_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12),
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)
    )
  }

  /**
   * The lambda names the row's column mold_id_ so that it does not shadow the function's mold_id
   * argument. For matching rows the two values are equal anyway.
   */
  public fun selectForMold(mold_id: String): Query<Batch_summary> = selectForMold(mold_id) { id,
      code, mold_id_, mold_name, mold_code, mold_material, mold_cavity_count, mold_description,
      product, operator_name, notes, created_at, closed_at, updated_at, point_count, scan_count,
      last_scan_at ->
    Batch_summary(
      id,
      code,
      mold_id_,
      mold_name,
      mold_code,
      mold_material,
      mold_cavity_count,
      mold_description,
      product,
      operator_name,
      notes,
      created_at,
      closed_at,
      updated_at,
      point_count,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Looks up one batch_summary row by id through SelectByIdQuery. An unknown id yields no rows, so
   * a caller using executeAsOneOrNull gets null.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    code: String,
    mold_id: String,
    mold_name: String,
    mold_code: String,
    mold_material: String,
    mold_cavity_count: Long?,
    mold_description: String,
    product: String,
    operator_name: String,
    notes: String,
    created_at: Long,
    closed_at: Long?,
    updated_at: Long,
    point_count: Long,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12),
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)
    )
  }

  /**
   * The column is named id_ here so that it does not shadow the id argument used to run the query.
   */
  public fun selectById(id: String): Query<Batch_summary> = selectById(id) { id_, code, mold_id,
      mold_name, mold_code, mold_material, mold_cavity_count, mold_description, product,
      operator_name, notes, created_at, closed_at, updated_at, point_count, scan_count,
      last_scan_at ->
    Batch_summary(
      id_,
      code,
      mold_id,
      mold_name,
      mold_code,
      mold_material,
      mold_cavity_count,
      mold_description,
      product,
      operator_name,
      notes,
      created_at,
      closed_at,
      updated_at,
      point_count,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Returns codes that start with prefix, because the SQL appends '%' to the bound value. For
   * example, "B-12" matches "B-12" and "B-120" but not "A-B-12". Any % or _ inside prefix also
   * acts as a LIKE wildcard, and an empty prefix matches every code.
   */
  public fun selectCodesWithPrefix(prefix: String): Query<String> = SelectCodesWithPrefixQuery(prefix) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Reads the plain batch table's fourteen columns without the summary counts. It has no ORDER BY,
   * so row order is whatever the database returns. It listens only on "batch".
   */
  public fun <T : Any> selectBatches(mapper: (
    id: String,
    code: String,
    mold_id: String,
    mold_name: String,
    mold_code: String,
    mold_material: String,
    mold_cavity_count: Long?,
    mold_description: String,
    product: String,
    operator_name: String,
    notes: String,
    created_at: Long,
    closed_at: Long?,
    updated_at: Long,
  ) -> T): Query<T> = Query(1571949668, arrayOf("batch"), driver, "Batch.sq", "selectBatches", """
  |SELECT batch.id, batch.code, batch.mold_id, batch.mold_name, batch.mold_code, batch.mold_material, batch.mold_cavity_count, batch.mold_description, batch.product, batch.operator_name, batch.notes, batch.created_at, batch.closed_at, batch.updated_at FROM batch
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12),
      cursor.getLong(13)!!
    )
  }
)

  /**
   * Maps each raw batch row into Batch, in the same order as the INSERT column list used by
   * insertBatchRow.
   */
  public fun selectBatches(): Query<Batch> = selectBatches { id, code, mold_id, mold_name,
      mold_code, mold_material, mold_cavity_count, mold_description, product, operator_name, notes,
      created_at, closed_at, updated_at ->
    Batch(
      id,
      code,
      mold_id,
      mold_name,
      mold_code,
      mold_material,
      mold_cavity_count,
      mold_description,
      product,
      operator_name,
      notes,
      created_at,
      closed_at,
      updated_at
    )
  }

  /**
   * Creates a new batch. closed_at is written as a literal NULL in the SQL, so every batch made
   * here starts open and shows up in selectOpen.
   */
  public fun insert(
    id: String,
    code: String,
    mold_id: String,
    mold_name: String,
    mold_code: String,
    mold_material: String,
    mold_cavity_count: Long?,
    mold_description: String,
    product: String,
    operator_name: String,
    notes: String,
    created_at: Long,
    updated_at: Long,
  ): QueryResult<Long> {
    // There are thirteen placeholders for fourteen columns, so the bind indices skip closed_at.
    // Index 12 (updated_at) fills the last column. The returned QueryResult carries the driver's
    // count of affected rows.
    val result = driver.execute(-1149919711, """
        |INSERT INTO batch(
        |    id, code, mold_id, mold_name, mold_code, mold_material, mold_cavity_count, mold_description,
        |    product, operator_name, notes, created_at, closed_at, updated_at
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?)
        """.trimMargin(), 13) {
          bindString(0, id)
          bindString(1, code)
          bindString(2, mold_id)
          bindString(3, mold_name)
          bindString(4, mold_code)
          bindString(5, mold_material)
          bindLong(6, mold_cavity_count)
          bindString(7, mold_description)
          bindString(8, product)
          bindString(9, operator_name)
          bindString(10, notes)
          bindLong(11, created_at)
          bindLong(12, updated_at)
        }
    // Notifying after execute means listeners re-query once the row exists. Only "batch" is
    // emitted, but the summary queries also listen on "batch", so they refresh too.
    notifyQueries(-1149919711) { emit -> emit("batch") }
    return result
  }

  /**
   * Changes only product, operator name, notes and updated_at. Code, mold fields, created_at and
   * closed_at are left as they are. An id that matches no row changes nothing, and the result
   * reports zero rows.
   */
  public fun updateDetails(
    product: String,
    operatorName: String,
    notes: String,
    updatedAt: Long,
    id: String,
  ): QueryResult<Long> {
    // Arguments are bound in placeholder order, with id last for the WHERE clause, which is why id
    // is the last parameter.
    val result = driver.execute(1242008785, """
        |UPDATE batch SET product = ?, operator_name = ?, notes = ?, updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 5) {
          bindString(0, product)
          bindString(1, operatorName)
          bindString(2, notes)
          bindLong(3, updatedAt)
          bindString(4, id)
        }
    notifyQueries(1242008785) { emit -> emit("batch") }
    return result
  }

  /**
   * Passing a timestamp closes the batch; passing null reopens it. updated_at is set in the same
   * statement, so the two columns change together.
   */
  public fun setClosedAt(
    closedAt: Long?,
    updatedAt: Long,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1090919719,
        """UPDATE batch SET closed_at = ?, updated_at = ? WHERE id = ?""", 3) {
          bindLong(0, closedAt)
          bindLong(1, updatedAt)
          bindString(2, id)
        }
    notifyQueries(-1090919719) { emit -> emit("batch") }
    return result
  }

  /**
   * Writes every column from an existing Batch, including its own closed_at and updated_at. Unlike
   * insert, this keeps a closed batch closed. Together with selectBatches and deleteBatches, it
   * can rewrite the whole table.
   */
  public fun insertBatchRow(batch: Batch): QueryResult<Long> {
    val result = driver.execute(1856616833, """
        |INSERT INTO batch (id, code, mold_id, mold_name, mold_code, mold_material, mold_cavity_count, mold_description, product, operator_name, notes, created_at, closed_at, updated_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 14) {
          bindString(0, batch.id)
          bindString(1, batch.code)
          bindString(2, batch.mold_id)
          bindString(3, batch.mold_name)
          bindString(4, batch.mold_code)
          bindString(5, batch.mold_material)
          bindLong(6, batch.mold_cavity_count)
          bindString(7, batch.mold_description)
          bindString(8, batch.product)
          bindString(9, batch.operator_name)
          bindString(10, batch.notes)
          bindLong(11, batch.created_at)
          // Binding batch.closed_at here is what lets a closed state survive the copy. A null
          // value leaves the row open.
          bindLong(12, batch.closed_at)
          bindLong(13, batch.updated_at)
        }
    notifyQueries(1856616833) { emit -> emit("batch") }
    return result
  }

  /**
   * Removes every batch row, since the statement has no WHERE clause. It takes no bind arguments,
   * hence the count of 0 and no binder block.
   */
  public fun deleteBatches(): QueryResult<Long> {
    val result = driver.execute(643721429, """DELETE FROM batch""", 0)
    notifyQueries(643721429) { emit -> emit("batch") }
    return result
  }

  /**
   * Backs selectForMold. Listeners go on the same three tables as the view-based queries, so point
   * or scan notifications refresh a mold's list too.
   */
  private inner class SelectForMoldQuery<out T : Any>(
    public val mold_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("batch", "measurement_point", "scan", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("batch", "measurement_point", "scan", listener = listener)
    }

    /**
     * Runs with one bound argument. The mapper given by Query is passed through, so the cursor is
     * only valid inside it.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1225309695,
        """
    |SELECT batch_summary.id, batch_summary.code, batch_summary.mold_id, batch_summary.mold_name, batch_summary.mold_code, batch_summary.mold_material, batch_summary.mold_cavity_count, batch_summary.mold_description, batch_summary.product, batch_summary.operator_name, batch_summary.notes, batch_summary.created_at, batch_summary.closed_at, batch_summary.updated_at, batch_summary.point_count, batch_summary.scan_count, batch_summary.last_scan_at FROM batch_summary WHERE mold_id = ? ORDER BY created_at DESC
    """.trimMargin(), mapper, 1) {
      bindString(0, mold_id)
    }

    override fun toString(): String = "Batch.sq:selectForMold"
  }

  /**
   * Backs selectById, with the same three-table listening as the other batch_summary reads.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("batch", "measurement_point", "scan", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("batch", "measurement_point", "scan", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(287116886,
        """
    |SELECT batch_summary.id, batch_summary.code, batch_summary.mold_id, batch_summary.mold_name, batch_summary.mold_code, batch_summary.mold_material, batch_summary.mold_cavity_count, batch_summary.mold_description, batch_summary.product, batch_summary.operator_name, batch_summary.notes, batch_summary.created_at, batch_summary.closed_at, batch_summary.updated_at, batch_summary.point_count, batch_summary.scan_count, batch_summary.last_scan_at FROM batch_summary WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Batch.sq:selectById"
  }

  /**
   * Backs selectCodesWithPrefix. It reads only batch.code, so it listens only on "batch".
   */
  private inner class SelectCodesWithPrefixQuery<out T : Any>(
    public val prefix: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("batch", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("batch", listener = listener)
    }

    /**
     * The '%' is joined inside SQL, not in Kotlin, so the bound value stays exactly the caller's
     * prefix.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-461509958,
        """SELECT code FROM batch WHERE code LIKE ? || '%'""", mapper, 1) {
      bindString(0, prefix)
    }

    override fun toString(): String = "Batch.sq:selectCodesWithPrefix"
  }
}
