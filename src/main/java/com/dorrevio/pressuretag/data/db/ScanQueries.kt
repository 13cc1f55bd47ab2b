/*
 * Maps the scan and scan_value tables to Kotlin objects and reads, writes and watches them through
 * a SQLDelight SqlDriver. Each read comes as a pair: a generic method that hands every cursor row
 * to a mapper supplied by the caller, and an overload that builds the matching row class from that
 * row. The joined reads add the measurement point's label and position and the batch's code and
 * mold fields to each scan. Their Query objects re-run for listeners when scan, measurement_point
 * or batch change. Every write goes through driver.execute and then calls notifyQueries with the
 * table names it touched, which is what makes those listening queries refresh.
 */
package com.dorrevio.pressuretag.data.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, so callers can wrap several of these writes in one transaction, for
 * example an insert followed by an insertValue for each value; the inner query classes use the
 * same driver.
 */
class ScanQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Reads the columns by position, 0 to 15, and these positions must match the SELECT list in
   * SelectForBatchQuery. Every column except deleted_at (index 10) is read with !!, so a NULL in
   * any other column throws a NullPointerException during mapping instead of reaching the mapper.
   * If includeDeleted equals 1, soft-deleted scans are kept; any other value, such as 0, returns
   * only rows whose deleted_at is NULL.
   */
  public fun <T : Any> selectForBatch(
    batchId: String,
    includeDeleted: Long,
    mapper: (
      id: String,
      batchId: String,
      pointId: String,
      scannedAt: Long,
      tagUid: String,
      rawPayload: ByteArray,
      parserVersion: Long,
      readStatus: String,
      operatorName: String,
      note: String,
      deletedAt: Long?,
      pointLabel: String,
      pointPosition: Long,
      batchCode: String,
      moldName: String,
      moldCode: String,
    ) -> T,
  ): Query<T> = SelectForBatchQuery(batchId, includeDeleted) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!
    )
  }

  /**
   * Runs the same query as the generic overload and packs each row into SelectForBatch in column
   * order; batchId_ has the trailing underscore only so it does not clash with the method's own
   * batchId parameter.
   */
  public fun selectForBatch(batchId: String, includeDeleted: Long): Query<SelectForBatch> =
      selectForBatch(batchId, includeDeleted) { id, batchId_, pointId, scannedAt, tagUid, rawPayload, parserVersion, readStatus, operatorName, note, deletedAt, pointLabel, pointPosition, batchCode, moldName, moldCode ->
    SelectForBatch(
      id,
      batchId_,
      pointId,
      scannedAt,
      tagUid,
      rawPayload,
      parserVersion,
      readStatus,
      operatorName,
      note,
      deletedAt,
      pointLabel,
      pointPosition,
      batchCode,
      moldName,
      moldCode
    )
  }

  /**
   * Works like selectForBatch but filters on point_id. The column positions must match the SELECT
   * list in SelectForPointQuery, and only an includeDeleted of 1 brings back scans whose
   * deleted_at is set.
   */
  public fun <T : Any> selectForPoint(
    pointId: String,
    includeDeleted: Long,
    mapper: (
      id: String,
      batchId: String,
      pointId: String,
      scannedAt: Long,
      tagUid: String,
      rawPayload: ByteArray,
      parserVersion: Long,
      readStatus: String,
      operatorName: String,
      note: String,
      deletedAt: Long?,
      pointLabel: String,
      pointPosition: Long,
      batchCode: String,
      moldName: String,
      moldCode: String,
    ) -> T,
  ): Query<T> = SelectForPointQuery(pointId, includeDeleted) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!
    )
  }

  /**
   * Wraps each row of selectForPoint in SelectForPoint, field by field in column order.
   */
  public fun selectForPoint(pointId: String, includeDeleted: Long): Query<SelectForPoint> =
      selectForPoint(pointId, includeDeleted) { id, batchId, pointId_, scannedAt, tagUid, rawPayload, parserVersion, readStatus, operatorName, note, deletedAt, pointLabel, pointPosition, batchCode, moldName, moldCode ->
    SelectForPoint(
      id,
      batchId,
      pointId_,
      scannedAt,
      tagUid,
      rawPayload,
      parserVersion,
      readStatus,
      operatorName,
      note,
      deletedAt,
      pointLabel,
      pointPosition,
      batchCode,
      moldName,
      moldCode
    )
  }

  /**
   * Returns the newest scans first, capped at limit rows. It has no includeDeleted switch, so
   * soft-deleted scans are never included. The column positions follow SelectRecentQuery.
   */
  public fun <T : Any> selectRecent(limit: Long, mapper: (
    id: String,
    batchId: String,
    pointId: String,
    scannedAt: Long,
    tagUid: String,
    rawPayload: ByteArray,
    parserVersion: Long,
    readStatus: String,
    operatorName: String,
    note: String,
    deletedAt: Long?,
    pointLabel: String,
    pointPosition: Long,
    batchCode: String,
    moldName: String,
    moldCode: String,
  ) -> T): Query<T> = SelectRecentQuery(limit) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!
    )
  }

  /**
   * Packs each selectRecent row into SelectRecent in column order.
   */
  public fun selectRecent(limit: Long): Query<SelectRecent> = selectRecent(limit) { id, batchId, pointId, scannedAt, tagUid, rawPayload, parserVersion, readStatus, operatorName, note, deletedAt, pointLabel, pointPosition, batchCode, moldName, moldCode ->
    SelectRecent(
      id,
      batchId,
      pointId,
      scannedAt,
      tagUid,
      rawPayload,
      parserVersion,
      readStatus,
      operatorName,
      note,
      deletedAt,
      pointLabel,
      pointPosition,
      batchCode,
      moldName,
      moldCode
    )
  }

  /**
   * Looks up one scan by id with no deleted_at filter, so a soft-deleted scan is still found. The
   * query joins measurement_point and batch with inner joins, so a scan whose point or batch row
   * is missing yields no row at all, exactly as an unknown id does.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    batchId: String,
    pointId: String,
    scannedAt: Long,
    tagUid: String,
    rawPayload: ByteArray,
    parserVersion: Long,
    readStatus: String,
    operatorName: String,
    note: String,
    deletedAt: Long?,
    pointLabel: String,
    pointPosition: Long,
    batchCode: String,
    moldName: String,
    moldCode: String,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!
    )
  }

  /**
   * Packs the selectById row into SelectById; id_ has the underscore so it does not clash with the
   * method's id parameter.
   */
  public fun selectById(id: String): Query<SelectById> = selectById(id) { id_, batchId,
      pointId, scannedAt, tagUid, rawPayload, parserVersion, readStatus, operatorName, note,
      deletedAt, pointLabel, pointPosition, batchCode, moldName, moldCode ->
    SelectById(
      id_,
      batchId,
      pointId,
      scannedAt,
      tagUid,
      rawPayload,
      parserVersion,
      readStatus,
      operatorName,
      note,
      deletedAt,
      pointLabel,
      pointPosition,
      batchCode,
      moldName,
      moldCode
    )
  }

  /**
   * Keeps scans with fromMillis <= scanned_at < toMillis, so with fromMillis 1000 and toMillis
   * 2000 a scan at 1999 is kept and one at 2000 is dropped. An empty batchId or moldId switches
   * that filter off. moldId is compared with the batch's mold_id, which is not among the returned
   * columns.
   */
  public fun <T : Any> selectSearch(
    includeDeleted: Long,
    fromMillis: Long,
    toMillis: Long,
    batchId: String,
    moldId: String,
    mapper: (
      id: String,
      batchId: String,
      pointId: String,
      scannedAt: Long,
      tagUid: String,
      rawPayload: ByteArray,
      parserVersion: Long,
      readStatus: String,
      operatorName: String,
      note: String,
      deletedAt: Long?,
      pointLabel: String,
      pointPosition: Long,
      batchCode: String,
      moldName: String,
      moldCode: String,
    ) -> T,
  ): Query<T> = SelectSearchQuery(includeDeleted, fromMillis, toMillis, batchId, moldId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!
    )
  }

  /**
   * Packs each selectSearch row into SelectSearch in column order.
   */
  public fun selectSearch(
    includeDeleted: Long,
    fromMillis: Long,
    toMillis: Long,
    batchId: String,
    moldId: String,
  ): Query<SelectSearch> = selectSearch(includeDeleted, fromMillis, toMillis, batchId, moldId) { id,
      batchId_, pointId, scannedAt, tagUid, rawPayload, parserVersion, readStatus, operatorName,
      note, deletedAt, pointLabel, pointPosition, batchCode, moldName, moldCode ->
    SelectSearch(
      id,
      batchId_,
      pointId,
      scannedAt,
      tagUid,
      rawPayload,
      parserVersion,
      readStatus,
      operatorName,
      note,
      deletedAt,
      pointLabel,
      pointPosition,
      batchCode,
      moldName,
      moldCode
    )
  }

  /**
   * Fetches the values of every scan whose id is in scan_id, and the number of ids sets how many
   * placeholders the SQL gets. number_value, text_value and unit may be NULL and are passed on as
   * null, while scan_id and key are read with !!.
   */
  public fun <T : Any> selectValues(scan_id: Collection<String>, mapper: (
    scan_id: String,
    key: String,
    number_value: Double?,
    text_value: String?,
    unit: String?,
  ) -> T): Query<T> = SelectValuesQuery(scan_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2),
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * Packs each value row into Scan_value, the same type that selectScanValues returns.
   */
  public fun selectValues(scan_id: Collection<String>): Query<Scan_value> = selectValues(scan_id) {
      scan_id_, key, number_value, text_value, unit ->
    Scan_value(
      scan_id_,
      key,
      number_value,
      text_value,
      unit
    )
  }

  /**
   * Reads every scan row with no join and no deleted_at filter, with the columns in the same order
   * that insertScanRow binds them; the Query listens to the scan table only.
   */
  public fun <T : Any> selectScans(mapper: (
    id: String,
    batch_id: String,
    point_id: String,
    scanned_at: Long,
    tag_uid: String,
    raw_payload: ByteArray,
    parser_version: Long,
    read_status: String,
    operator_name: String,
    note: String,
    deleted_at: Long?,
  ) -> T): Query<T> = Query(-1423111441, arrayOf("scan"), driver, "Scan.sq", "selectScans",
      """SELECT scan.id, scan.batch_id, scan.point_id, scan.scanned_at, scan.tag_uid, scan.raw_payload, scan.parser_version, scan.read_status, scan.operator_name, scan.note, scan.deleted_at FROM scan""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)
    )
  }

  /**
   * Packs each row into Scan, the type that insertScanRow accepts, so a row read here can be
   * written back unchanged.
   */
  public fun selectScans(): Query<Scan> = selectScans { id, batch_id, point_id, scanned_at,
      tag_uid, raw_payload, parser_version, read_status, operator_name, note, deleted_at ->
    Scan(
      id,
      batch_id,
      point_id,
      scanned_at,
      tag_uid,
      raw_payload,
      parser_version,
      read_status,
      operator_name,
      note,
      deleted_at
    )
  }

  /**
   * Reads every row of scan_value with no filter; the Query re-runs only when scan_value is
   * notified.
   */
  public fun <T : Any> selectScanValues(mapper: (
    scan_id: String,
    key: String,
    number_value: Double?,
    text_value: String?,
    unit: String?,
  ) -> T): Query<T> = Query(-984830906, arrayOf("scan_value"), driver, "Scan.sq",
      "selectScanValues",
      """SELECT scan_value.scan_id, scan_value.key, scan_value.number_value, scan_value.text_value, scan_value.unit FROM scan_value""")
      { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2),
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * Packs each row into Scan_value, the type that insertScanValueRow accepts.
   */
  public fun selectScanValues(): Query<Scan_value> = selectScanValues { scan_id, key, number_value,
      text_value, unit ->
    Scan_value(
      scan_id,
      key,
      number_value,
      text_value,
      unit
    )
  }

  /**
   * Adds a new scan with an empty note and deleted_at set to NULL, so it shows up in the queries
   * that hide soft-deleted scans; the note can be changed afterwards through updateNote.
   */
  public fun insert(
    id: String,
    batch_id: String,
    point_id: String,
    scanned_at: Long,
    tag_uid: String,
    raw_payload: ByteArray,
    parser_version: Long,
    read_status: String,
    operator_name: String,
  ): QueryResult<Long> {
    // The trailing 9 is the placeholder count and must match the binds below; the first argument
    // is the identifier the driver uses to cache this statement.
    val result = driver.execute(758109348,
        """
    |INSERT INTO scan(id, batch_id, point_id, scanned_at, tag_uid, raw_payload, parser_version, read_status, operator_name, note, deleted_at)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '', NULL)
    """.trimMargin(), 9) {
          // Bind indexes start at 0 and follow the column order of the INSERT; the literal '' and
          // NULL values take no binding, which is why there are 9 binds for 11 columns.
          bindString(0, id)
          bindString(1, batch_id)
          bindString(2, point_id)
          bindLong(3, scanned_at)
          bindString(4, tag_uid)
          bindBytes(5, raw_payload)
          bindLong(6, parser_version)
          bindString(7, read_status)
          bindString(8, operator_name)
        }
    // Notifying scan after the write makes every query listening on that table re-run, including
    // the joined selectForBatch, selectForPoint, selectRecent, selectById and selectSearch.
    notifyQueries(758109348) { emit ->
      emit("scan")
    }
    return result
  }

  /**
   * Any of number_value, text_value and unit may be null and is then stored as NULL, so a value
   * can hold a number, a text or both.
   */
  public fun insertValue(
    scan_id: String,
    key: String,
    number_value: Double?,
    text_value: String?,
    unit: String?,
  ): QueryResult<Long> {
    val result = driver.execute(-1738992851,
        """INSERT INTO scan_value(scan_id, key, number_value, text_value, unit) VALUES (?, ?, ?, ?, ?)""",
        5) {
          bindString(0, scan_id)
          bindString(1, key)
          bindDouble(2, number_value)
          bindString(3, text_value)
          bindString(4, unit)
        }
    // Only scan_value is notified, so the joined scan queries do not re-run when a value is added.
    notifyQueries(-1738992851) { emit ->
      emit("scan_value")
    }
    return result
  }

  /**
   * Replaces the note of the scan with this id. An unknown id changes no row, but listeners on
   * scan are still notified. Note the parameter order: note comes first, then id.
   */
  public fun updateNote(note: String, id: String): QueryResult<Long> {
    val result = driver.execute(1729623238, """UPDATE scan SET note = ? WHERE id = ?""", 2) {
          bindString(0, note)
          bindString(1, id)
        }
    notifyQueries(1729623238) { emit ->
      emit("scan")
    }
    return result
  }

  /**
   * Sets or clears the soft-delete mark. A timestamp hides the scan from every query that filters
   * on deleted_at IS NULL, and null brings it back.
   */
  public fun setDeletedAt(deletedAt: Long?, id: String): QueryResult<Long> {
    val result = driver.execute(-2010743403,
        """UPDATE scan SET deleted_at = ? WHERE id = ?""", 2) {
          // bindLong accepts null and binds SQL NULL, which is how a soft-deleted scan is
          // restored.
          bindLong(0, deletedAt)
          bindString(1, id)
        }
    notifyQueries(-2010743403) { emit ->
      emit("scan")
    }
    return result
  }

  /**
   * Unlike insert, writes a complete scan row with note and deleted_at included; it pairs with
   * selectScans for copying rows exactly as they are.
   */
  public fun insertScanRow(scan: Scan): QueryResult<Long> {
    val result = driver.execute(1249480921,
        """INSERT INTO scan (id, batch_id, point_id, scanned_at, tag_uid, raw_payload, parser_version, read_status, operator_name, note, deleted_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""",
        11) {
          bindString(0, scan.id)
          bindString(1, scan.batch_id)
          bindString(2, scan.point_id)
          bindLong(3, scan.scanned_at)
          bindString(4, scan.tag_uid)
          bindBytes(5, scan.raw_payload)
          bindLong(6, scan.parser_version)
          bindString(7, scan.read_status)
          bindString(8, scan.operator_name)
          bindString(9, scan.note)
          // deleted_at may be null here, in which case it is stored as NULL.
          bindLong(10, scan.deleted_at)
        }
    notifyQueries(1249480921) { emit ->
      emit("scan")
    }
    return result
  }

  /**
   * Empties the scan table.
   */
  public fun deleteScans(): QueryResult<Long> {
    val result = driver.execute(1534578592, """DELETE FROM scan""", 0)
    // scan_value is notified as well even though the statement touches only scan, so queries over
    // values also re-run after the scans are cleared.
    notifyQueries(1534578592) { emit ->
      emit("scan")
      emit("scan_value")
    }
    return result
  }

  /**
   * Writes a full scan_value row in the shape that selectScanValues and selectValues return.
   */
  public fun insertScanValueRow(scan_value: Scan_value): QueryResult<Long> {
    val result = driver.execute(873733898,
        """INSERT INTO scan_value (scan_id, key, number_value, text_value, unit) VALUES (?, ?, ?, ?, ?)""",
        5) {
          bindString(0, scan_value.scan_id)
          bindString(1, scan_value.key)
          bindDouble(2, scan_value.number_value)
          bindString(3, scan_value.text_value)
          bindString(4, scan_value.unit)
        }
    notifyQueries(873733898) { emit ->
      emit("scan_value")
    }
    return result
  }

  /**
   * Empties scan_value and notifies only that table, so the scan queries are not re-run.
   */
  public fun deleteScanValues(): QueryResult<Long> {
    val result = driver.execute(1462119989, """DELETE FROM scan_value""", 0)
    notifyQueries(1462119989) { emit ->
      emit("scan_value")
    }
    return result
  }

  /**
   * Declared inner so it can use the enclosing driver; it holds batchId and includeDeleted and
   * binds them again on every execute.
   */
  private inner class SelectForBatchQuery<out T : Any>(
    public val batchId: String,
    public val includeDeleted: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on all three joined tables, because a change to a point label or a batch code alters
     * this query's rows just as a new scan does.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("scan", "measurement_point", "batch", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("scan", "measurement_point", "batch", listener = listener)
    }

    /**
     * The inner joins drop scans that have no matching point or batch. Rows come newest first by
     * scanned_at, and rows with equal scanned_at have no fixed order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1033290744,
        """
    |SELECT s.id, s.batch_id, s.point_id, s.scanned_at, s.tag_uid, s.raw_payload, s.parser_version, s.read_status, s.operator_name, s.note, s.deleted_at, p.label AS point_label, p.position AS point_position, b.code AS batch_code, b.mold_name AS mold_name, b.mold_code AS mold_code
    |FROM scan s
    |JOIN measurement_point p ON p.id = s.point_id
    |JOIN batch b ON b.id = s.batch_id
    |WHERE s.batch_id = ? AND (? = 1 OR s.deleted_at IS NULL)
    |ORDER BY s.scanned_at DESC
    """.trimMargin(), mapper, 2) {
      bindString(0, batchId)
      // Only the value 1 satisfies ? = 1; 0 or any other number leaves the deleted_at IS NULL test
      // in force.
      bindLong(1, includeDeleted)
    }

    /**
     * Names the source file and the statement when the query is printed.
     */
    override fun toString(): String = "Scan.sq:selectForBatch"
  }

  /**
   * Holds pointId and includeDeleted and listens on the same three tables as SelectForBatchQuery.
   */
  private inner class SelectForPointQuery<out T : Any>(
    public val pointId: String,
    public val includeDeleted: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("scan", "measurement_point", "batch", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("scan", "measurement_point", "batch", listener = listener)
    }

    /**
     * Identical to the batch query except that it filters on s.point_id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1046626894,
        """
    |SELECT s.id, s.batch_id, s.point_id, s.scanned_at, s.tag_uid, s.raw_payload, s.parser_version, s.read_status, s.operator_name, s.note, s.deleted_at, p.label AS point_label, p.position AS point_position, b.code AS batch_code, b.mold_name AS mold_name, b.mold_code AS mold_code
    |FROM scan s
    |JOIN measurement_point p ON p.id = s.point_id
    |JOIN batch b ON b.id = s.batch_id
    |WHERE s.point_id = ? AND (? = 1 OR s.deleted_at IS NULL)
    |ORDER BY s.scanned_at DESC
    """.trimMargin(), mapper, 2) {
      bindString(0, pointId)
      bindLong(1, includeDeleted)
    }

    override fun toString(): String = "Scan.sq:selectForPoint"
  }

  /**
   * Listens on scan, measurement_point and batch, like the other joined queries.
   */
  private inner class SelectRecentQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("scan", "measurement_point", "batch", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("scan", "measurement_point", "batch", listener = listener)
    }

    /**
     * SQLite treats a negative LIMIT as no limit, so a limit of -1 returns every non-deleted scan,
     * while 0 returns none.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1193512926,
        """
    |SELECT s.id, s.batch_id, s.point_id, s.scanned_at, s.tag_uid, s.raw_payload, s.parser_version, s.read_status, s.operator_name, s.note, s.deleted_at, p.label AS point_label, p.position AS point_position, b.code AS batch_code, b.mold_name AS mold_name, b.mold_code AS mold_code
    |FROM scan s
    |JOIN measurement_point p ON p.id = s.point_id
    |JOIN batch b ON b.id = s.batch_id
    |WHERE s.deleted_at IS NULL
    |ORDER BY s.scanned_at DESC
    |LIMIT ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, limit)
    }

    override fun toString(): String = "Scan.sq:selectRecent"
  }

  /**
   * Listens on the three joined tables, so a note change or a soft delete refreshes a single scan
   * that is being watched.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("scan", "measurement_point", "batch", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("scan", "measurement_point", "batch", listener = listener)
    }

    /**
     * Has no deleted_at condition, unlike the other joined queries.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(369249113,
        """
    |SELECT s.id, s.batch_id, s.point_id, s.scanned_at, s.tag_uid, s.raw_payload, s.parser_version, s.read_status, s.operator_name, s.note, s.deleted_at, p.label AS point_label, p.position AS point_position, b.code AS batch_code, b.mold_name AS mold_name, b.mold_code AS mold_code
    |FROM scan s
    |JOIN measurement_point p ON p.id = s.point_id
    |JOIN batch b ON b.id = s.batch_id
    |WHERE s.id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Scan.sq:selectById"
  }

  /**
   * Holds all five filters; each execute binds them in the order of the SQL's placeholders.
   */
  private inner class SelectSearchQuery<out T : Any>(
    public val includeDeleted: Long,
    public val fromMillis: Long,
    public val toMillis: Long,
    public val batchId: String,
    public val moldId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("scan", "measurement_point", "batch", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("scan", "measurement_point", "batch", listener = listener)
    }

    /**
     * With batchId set to '' and moldId set to '', both optional tests are true and only the
     * deleted and time conditions remain.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1164931217,
        """
    |SELECT s.id, s.batch_id, s.point_id, s.scanned_at, s.tag_uid, s.raw_payload, s.parser_version, s.read_status, s.operator_name, s.note, s.deleted_at, p.label AS point_label, p.position AS point_position, b.code AS batch_code, b.mold_name AS mold_name, b.mold_code AS mold_code
    |FROM scan s
    |JOIN measurement_point p ON p.id = s.point_id
    |JOIN batch b ON b.id = s.batch_id
    |WHERE (? = 1 OR s.deleted_at IS NULL)
    |  AND s.scanned_at >= ?
    |  AND s.scanned_at < ?
    |  AND (? = '' OR s.batch_id = ?)
    |  AND (? = '' OR b.mold_id = ?)
    |ORDER BY s.scanned_at DESC
    """.trimMargin(), mapper, 7) {
      bindLong(0, includeDeleted)
      // fromMillis is inclusive and toMillis exclusive, so back-to-back windows such as 0 to 1000
      // and 1000 to 2000 never report the same scan twice.
      bindLong(1, fromMillis)
      bindLong(2, toMillis)
      // An empty batchId or moldId turns that filter off, so each is bound twice.
      bindString(3, batchId)
      bindString(4, batchId)
      bindString(5, moldId)
      bindString(6, moldId)
    }

    override fun toString(): String = "Scan.sq:selectSearch"
  }

  /**
   * Holds the id collection; the SQL text depends on the collection's size, so it is built inside
   * execute.
   */
  private inner class SelectValuesQuery<out T : Any>(
    public val scan_id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens only on scan_value, so changes to scan rows do not re-run this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("scan_value", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("scan_value", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds one placeholder per id, so three ids give an IN list of three
      // question marks.
      val scan_idIndexes = createArguments(count = scan_id.size)
      // The identifier is null because the SQL text changes with the number of ids, so there is no
      // single statement for the driver to cache; the parameter count is scan_id.size.
      return driver.executeQuery(null,
          """SELECT scan_value.scan_id, scan_value.key, scan_value.number_value, scan_value.text_value, scan_value.unit FROM scan_value WHERE scan_id IN $scan_idIndexes""",
          mapper, scan_id.size) {
        // Ids are bound at positions 0 upward, in the collection's iteration order; a repeated id
        // only adds a repeated placeholder and does not repeat any result rows.
        scan_id.forEachIndexed { index, scan_id_ ->
          bindString(index, scan_id_)
        }
      }
    }

    override fun toString(): String = "Scan.sq:selectValues"
  }
}
