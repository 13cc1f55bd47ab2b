/*
 * Wraps the measurement_point table and the point_summary source in typed SQL calls over a
 * SqlDriver. Most reads come in pairs: a generic method takes a mapper lambda that receives each
 * cursor row column by column, and a short overload passes that lambda into a data class
 * constructor. Each read returns a lazy Query whose SQL runs only when the query is executed, and
 * which registers listeners on the tables it reads from. Every write runs one statement through
 * the driver and then calls notifyQueries with "measurement_point", so listening queries re-run.
 */
package com.dorrevio.pressuretag.data.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Extends TransacterImpl, which supplies transaction support and the notifyQueries call used after
 * each write.
 */
public class MeasurementPointQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper's arguments follow the SELECT column order by index. The non-null columns use !!,
   * so a NULL in any of them throws instead of reaching the mapper. Only removed_at,
   * batch_closed_at and last_scan_at may be null.
   */
  public fun <T : Any> selectActiveForBatch(batch_id: String, mapper: (
    id: String,
    batch_id: String,
    tag_uid: String,
    label: String,
    position: Long,
    notes: String,
    added_at: Long,
    removed_at: Long?,
    batch_code: String,
    batch_closed_at: Long?,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> = SelectActiveForBatchQuery(batch_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9),
      cursor.getLong(10)!!,
      cursor.getLong(11)
    )
  }

  /**
   * Collects the twelve columns into Point_summary. The parameter is named batch_id_ so it does
   * not shadow the method argument.
   */
  public fun selectActiveForBatch(batch_id: String): Query<Point_summary> =
      selectActiveForBatch(batch_id) { id, batch_id_, tag_uid, label, position, notes, added_at,
        removed_at, batch_code, batch_closed_at, scan_count, last_scan_at ->
    Point_summary(
      id,
      batch_id_,
      tag_uid,
      label,
      position,
      notes,
      added_at,
      removed_at,
      batch_code,
      batch_closed_at,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Matches on id alone, so a removed point or one in a closed batch is still returned.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    batch_id: String,
    tag_uid: String,
    label: String,
    position: Long,
    notes: String,
    added_at: Long,
    removed_at: Long?,
    batch_code: String,
    batch_closed_at: Long?,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9),
      cursor.getLong(10)!!,
      cursor.getLong(11)
    )
  }

  public fun selectById(id: String): Query<Point_summary> = selectById(id) { id_, batch_id,
      tag_uid, label, position, notes, added_at, removed_at, batch_code, batch_closed_at, scan_count,
      last_scan_at ->
    Point_summary(
      id_,
      batch_id,
      tag_uid,
      label,
      position,
      notes,
      added_at,
      removed_at,
      batch_code,
      batch_closed_at,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Finds a tag's point only while the point is not removed and its batch_closed_at is NULL. The
   * SQL is capped at one row, so a second matching point would not appear.
   */
  public fun <T : Any> selectOpenByTag(tag_uid: String, mapper: (
    id: String,
    batch_id: String,
    tag_uid: String,
    label: String,
    position: Long,
    notes: String,
    added_at: Long,
    removed_at: Long?,
    batch_code: String,
    batch_closed_at: Long?,
    scan_count: Long,
    last_scan_at: Long?,
  ) -> T): Query<T> = SelectOpenByTagQuery(tag_uid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)!!,
      cursor.getLong(9),
      cursor.getLong(10)!!,
      cursor.getLong(11)
    )
  }

  public fun selectOpenByTag(tag_uid: String): Query<Point_summary> = selectOpenByTag(tag_uid) { id,
      batch_id, tag_uid_, label, position, notes, added_at, removed_at, batch_code,
      batch_closed_at, scan_count, last_scan_at ->
    Point_summary(
      id,
      batch_id,
      tag_uid_,
      label,
      position,
      notes,
      added_at,
      removed_at,
      batch_code,
      batch_closed_at,
      scan_count,
      last_scan_at
    )
  }

  /**
   * Reads every label in the batch, removed points included; removed_at is returned so the caller
   * can tell the two cases apart.
   */
  public fun <T : Any> selectLabels(batch_id: String, mapper: (
    label: String,
    removed_at: Long?,
  ) -> T): Query<T> = SelectLabelsQuery(batch_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)
    )
  }

  public fun selectLabels(batch_id: String): Query<SelectLabels> = selectLabels(batch_id) { label,
      removed_at ->
    SelectLabels(
      label,
      removed_at
    )
  }

  /**
   * max_position is nullable because MAX over no rows still yields one row, holding NULL. For
   * example, positions 1 and 3 give 3, and a batch with no points gives null.
   */
  public fun <T : Any> selectMaxPosition(batch_id: String, mapper: (max_position: Long?) -> T):
      Query<T> = SelectMaxPositionQuery(batch_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectMaxPosition(batch_id: String): Query<SelectMaxPosition> =
      selectMaxPosition(batch_id) { max_position ->
    SelectMaxPosition(
      max_position
    )
  }

  /**
   * Reads raw table rows with no filter. It listens only on measurement_point, the single table
   * named in the array passed to Query.
   */
  public fun <T : Any> selectPoints(mapper: (
    id: String,
    batch_id: String,
    tag_uid: String,
    label: String,
    position: Long,
    notes: String,
    added_at: Long,
    removed_at: Long?,
  ) -> T): Query<T> = Query(1_809_559_905, arrayOf("measurement_point"), driver,
      "MeasurementPoint.sq", "selectPoints",
      "SELECT measurement_point.id, measurement_point.batch_id, measurement_point.tag_uid, measurement_point.label, measurement_point.position, measurement_point.notes, measurement_point.added_at, measurement_point.removed_at FROM measurement_point")
      { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)
    )
  }

  /**
   * Builds Measurement_point, the eight-column table row, instead of Point_summary.
   */
  public fun selectPoints(): Query<Measurement_point> = selectPoints { id, batch_id, tag_uid,
      label, position, notes, added_at, removed_at ->
    Measurement_point(
      id,
      batch_id,
      tag_uid,
      label,
      position,
      notes,
      added_at,
      removed_at
    )
  }

  /**
   * Creates an active point: notes is fixed to an empty string and removed_at to NULL in the SQL,
   * so neither is a parameter.
   */
  public fun insert(
    id: String,
    batch_id: String,
    tag_uid: String,
    label: String,
    position: Long,
    added_at: Long,
  ): QueryResult<Long> {
    // The 6 is the number of ? placeholders. The bind calls below fill them by zero-based index in
    // the column order of the INSERT.
    val result = driver.execute(1_561_400_475, """
    |INSERT INTO measurement_point(id, batch_id, tag_uid, label, position, notes, added_at, removed_at)
    |VALUES (?, ?, ?, ?, ?, '', ?, NULL)
    """.trimMargin(), 6) {
          bindString(0, id)
          bindString(1, batch_id)
          bindString(2, tag_uid)
          bindString(3, label)
          bindLong(4, position)
          bindLong(5, added_at)
        }
    // Without this call, open queries on measurement_point would keep showing stale rows. Inside a
    // transaction, TransacterImpl holds the notification back until the transaction completes.
    notifyQueries(1_561_400_475) { emit ->
      emit("measurement_point")
    }
    return result
  }

  /**
   * The returned QueryResult holds the driver's count of changed rows, which is 0 when no row has
   * this id.
   */
  public fun rename(label: String, id: String): QueryResult<Long> {
    val result = driver.execute(1_810_598_176, """UPDATE measurement_point SET label = ? WHERE id = ?""", 2) {
          bindString(0, label)
          bindString(1, id)
        }
    notifyQueries(1_810_598_176) { emit ->
      emit("measurement_point")
    }
    return result
  }

  /**
   * Overwrites notes completely; the new text is not appended to the old.
   */
  public fun updateNotes(notes: String, id: String): QueryResult<Long> {
    val result = driver.execute(930_203_350, """UPDATE measurement_point SET notes = ? WHERE id = ?""", 2) {
          bindString(0, notes)
          bindString(1, id)
        }
    notifyQueries(930_203_350) { emit ->
      emit("measurement_point")
    }
    return result
  }

  /**
   * A timestamp hides the point from selectActiveForBatch and selectOpenByTag. Passing null clears
   * removed_at and makes the point active again.
   */
  public fun setRemovedAt(removedAt: Long?, id: String): QueryResult<Long> {
    val result = driver.execute(-1_613_718_829, """UPDATE measurement_point SET removed_at = ? WHERE id = ?""", 2) {
          bindLong(0, removedAt)
          bindString(1, id)
        }
    notifyQueries(-1_613_718_829) { emit ->
      emit("measurement_point")
    }
    return result
  }

  /**
   * Writes a full row exactly as given, including its notes and removed_at, unlike insert, which
   * forces both to fixed values.
   */
  public fun insertPointRow(measurement_point: Measurement_point): QueryResult<Long> {
    val result = driver.execute(-103_878_683,
        """INSERT INTO measurement_point (id, batch_id, tag_uid, label, position, notes, added_at, removed_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?)""",
        8) {
          bindString(0, measurement_point.id)
          bindString(1, measurement_point.batch_id)
          bindString(2, measurement_point.tag_uid)
          bindString(3, measurement_point.label)
          bindLong(4, measurement_point.position)
          bindString(5, measurement_point.notes)
          bindLong(6, measurement_point.added_at)
          bindLong(7, measurement_point.removed_at)
        }
    notifyQueries(-103_878_683) { emit ->
      emit("measurement_point")
    }
    return result
  }

  /**
   * Removes every row in the table, since the statement has no WHERE clause and no parameters.
   */
  public fun deletePoints(): QueryResult<Long> {
    val result = driver.execute(-991_329_584, """DELETE FROM measurement_point""", 0)
    notifyQueries(-991_329_584) { emit ->
      emit("measurement_point")
    }
    return result
  }

  /**
   * Keeps batch_id so execute can bind it each time the query runs or re-runs after a change.
   */
  private inner class SelectActiveForBatchQuery<out T : Any>(
    public val batch_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on measurement_point, batch and scan, so a write that notifies any of these three
     * tables makes this query re-run.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("measurement_point", "batch", "scan", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("measurement_point", "batch", "scan", listener = listener)
    }

    /**
     * Filters out removed points and sorts by position. The mapper is applied to the cursor the
     * driver returns, not to a copied list.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-870_095_979,
        """
        |SELECT point_summary.id, point_summary.batch_id, point_summary.tag_uid, point_summary.label, point_summary.position, point_summary.notes, point_summary.added_at, point_summary.removed_at, point_summary.batch_code, point_summary.batch_closed_at, point_summary.scan_count, point_summary.last_scan_at FROM point_summary WHERE batch_id = ? AND removed_at IS NULL ORDER BY position
        """.trimMargin(), mapper, 1) {
      bindString(0, batch_id)
    }

    /**
     * Names the query by source file and label, which shows up when the query is logged or
     * debugged.
     */
    override fun toString(): String = "MeasurementPoint.sq:selectActiveForBatch"
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("measurement_point", "batch", "scan", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("measurement_point", "batch", "scan", listener = listener)
    }

    /**
     * Has no ORDER BY because it matches by id alone.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-221_988_912,
        """
        |SELECT point_summary.id, point_summary.batch_id, point_summary.tag_uid, point_summary.label, point_summary.position, point_summary.notes, point_summary.added_at, point_summary.removed_at, point_summary.batch_code, point_summary.batch_closed_at, point_summary.scan_count, point_summary.last_scan_at FROM point_summary WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "MeasurementPoint.sq:selectById"
  }

  private inner class SelectOpenByTagQuery<out T : Any>(
    public val tag_uid: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("measurement_point", "batch", "scan", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("measurement_point", "batch", "scan", listener = listener)
    }

    /**
     * Applies the same three filters as the query text in selectOpenByTag: matching tag, not
     * removed, batch still open.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_876_032_933,
        """
        |SELECT point_summary.id, point_summary.batch_id, point_summary.tag_uid, point_summary.label, point_summary.position, point_summary.notes, point_summary.added_at, point_summary.removed_at, point_summary.batch_code, point_summary.batch_closed_at, point_summary.scan_count, point_summary.last_scan_at FROM point_summary
        |WHERE tag_uid = ? AND removed_at IS NULL AND batch_closed_at IS NULL
        |LIMIT 1
        """.trimMargin(), mapper, 1) {
      bindString(0, tag_uid)
    }

    override fun toString(): String = "MeasurementPoint.sq:selectOpenByTag"
  }

  private inner class SelectLabelsQuery<out T : Any>(
    public val batch_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens only on measurement_point, because this query reads that table directly and not
     * point_summary.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("measurement_point", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("measurement_point", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_681_896_573,
        """SELECT label, removed_at FROM measurement_point WHERE batch_id = ?""", mapper, 1) {
      bindString(0, batch_id)
    }

    override fun toString(): String = "MeasurementPoint.sq:selectLabels"
  }

  private inner class SelectMaxPositionQuery<out T : Any>(
    public val batch_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("measurement_point", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("measurement_point", listener = listener)
    }

    /**
     * Has no ORDER BY or LIMIT, since the aggregate always yields exactly one row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-625_162_001,
        """SELECT MAX(position) AS max_position FROM measurement_point WHERE batch_id = ?""",
        mapper, 1) {
      bindString(0, batch_id)
    }

    override fun toString(): String = "MeasurementPoint.sq:selectMaxPosition"
  }
}
