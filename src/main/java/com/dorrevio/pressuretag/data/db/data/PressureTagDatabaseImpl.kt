/*
 * Builds the SQLDelight database and its schema on a single SqlDriver. The extension functions
 * expose construction and the schema through PressureTagDatabase::class. The implementation builds
 * one query object per area on that driver and gets transactions from TransacterImpl.
 * Schema.create builds seven tables, two views and five indexes in one pass, and migrate runs no
 * statements.
 */
package com.dorrevio.pressuretag.data.db.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dorrevio.pressuretag.data.db.BatchQueries
import com.dorrevio.pressuretag.data.db.MeasurementPointQueries
import com.dorrevio.pressuretag.data.db.MoldQueries
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.data.db.ScanQueries
import com.dorrevio.pressuretag.data.db.SettingQueries
import kotlin.reflect.KClass

/**
 * Lets callers write PressureTagDatabase::class.newInstance(driver) without naming the internal
 * implementation class.
 */
public fun KClass<PressureTagDatabase>.newInstance(driver: SqlDriver): PressureTagDatabase =
    PressureTagDatabaseImpl(driver)

/**
 * Returns the same Schema object on every access, so a driver can create the tables before
 * newInstance is called.
 */
public val KClass<PressureTagDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = PressureTagDatabaseImpl.Schema

/**
 * Every query object below shares this driver, so their statements run inside any transaction
 * opened through TransacterImpl.
 */
internal class PressureTagDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), PressureTagDatabase {
  public override val batchQueries: BatchQueries = BatchQueries(driver)

  public override val measurementPointQueries: MeasurementPointQueries =
      MeasurementPointQueries(driver)

  public override val moldQueries: MoldQueries = MoldQueries(driver)

  public override val scanQueries: ScanQueries = ScanQueries(driver)

  public override val settingQueries: SettingQueries = SettingQueries(driver)

  /**
   * Must run against an empty database: each CREATE has no IF NOT EXISTS, so running it a second
   * time fails on the first existing table.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // A null identifier means the driver caches no prepared statement, and the trailing 0 means
      // the SQL takes no bound parameters. trimMargin strips each line up to the '|' margin.
      driver.execute(null, """
          |CREATE TABLE batch (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    code TEXT NOT NULL UNIQUE,
          |    mold_id TEXT NOT NULL REFERENCES mold(id),
          |    mold_name TEXT NOT NULL,
          |    mold_code TEXT NOT NULL,
          |    mold_material TEXT NOT NULL,
          |    mold_cavity_count INTEGER,
          |    mold_description TEXT NOT NULL,
          |    product TEXT NOT NULL DEFAULT '',
          |    operator_name TEXT NOT NULL,
          |    notes TEXT NOT NULL DEFAULT '',
          |    created_at INTEGER NOT NULL,
          |    closed_at INTEGER,
          |    updated_at INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // A null removed_at marks a point as active, and only those points are counted in
      // batch_summary.
      driver.execute(null, """
          |CREATE TABLE measurement_point (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    batch_id TEXT NOT NULL REFERENCES batch(id),
          |    tag_uid TEXT NOT NULL,
          |    label TEXT NOT NULL,
          |    position INTEGER NOT NULL,
          |    notes TEXT NOT NULL DEFAULT '',
          |    added_at INTEGER NOT NULL,
          |    removed_at INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mold (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    code TEXT NOT NULL UNIQUE,
          |    description TEXT NOT NULL DEFAULT '',
          |    material TEXT NOT NULL DEFAULT '',
          |    cavity_count INTEGER,
          |    archived INTEGER NOT NULL DEFAULT 0,
          |    created_at INTEGER NOT NULL,
          |    updated_at INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The composite key allows one field per position for each mold. SQLite only applies the
      // cascade when foreign_keys is enabled on the connection.
      driver.execute(null, """
          |CREATE TABLE mold_field (
          |    mold_id TEXT NOT NULL REFERENCES mold(id) ON DELETE CASCADE,
          |    position INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    value TEXT NOT NULL,
          |    PRIMARY KEY (mold_id, position)
          |)
          """.trimMargin(), 0)
      // A null deleted_at marks a live scan. Both views ignore every other scan.
      driver.execute(null, """
          |CREATE TABLE scan (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    batch_id TEXT NOT NULL REFERENCES batch(id),
          |    point_id TEXT NOT NULL REFERENCES measurement_point(id),
          |    scanned_at INTEGER NOT NULL,
          |    tag_uid TEXT NOT NULL,
          |    raw_payload BLOB NOT NULL,
          |    parser_version INTEGER NOT NULL,
          |    read_status TEXT NOT NULL,
          |    operator_name TEXT NOT NULL,
          |    note TEXT NOT NULL DEFAULT '',
          |    deleted_at INTEGER
          |)
          """.trimMargin(), 0)
      // The (scan_id, key) primary key stores at most one value per key for each scan.
      driver.execute(null, """
          |CREATE TABLE scan_value (
          |    scan_id TEXT NOT NULL REFERENCES scan(id) ON DELETE CASCADE,
          |    key TEXT NOT NULL,
          |    number_value REAL,
          |    text_value TEXT,
          |    unit TEXT,
          |    PRIMARY KEY (scan_id, key)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE setting (
          |    key TEXT NOT NULL PRIMARY KEY,
          |    value TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Example: a batch whose three scans include one with deleted_at set gets scan_count 2, and
      // last_scan_at is the later of the remaining two. With no live scans, the count is 0 and the
      // MAX is NULL.
      driver.execute(null, """
          |CREATE VIEW batch_summary AS
          |SELECT
          |    b.*,
          |    (SELECT COUNT(*) FROM measurement_point p WHERE p.batch_id = b.id AND p.removed_at IS NULL) AS point_count,
          |    (SELECT COUNT(*) FROM scan s WHERE s.batch_id = b.id AND s.deleted_at IS NULL) AS scan_count,
          |    (SELECT MAX(s.scanned_at) FROM scan s WHERE s.batch_id = b.id AND s.deleted_at IS NULL) AS last_scan_at
          |FROM batch b
          """.trimMargin(), 0)
      // The inner join leaves out any point whose batch_id matches no batch row. The point's own
      // removed_at is not filtered here.
      driver.execute(null, """
          |CREATE VIEW point_summary AS
          |SELECT
          |    p.*,
          |    b.code AS batch_code,
          |    b.closed_at AS batch_closed_at,
          |    (SELECT COUNT(*) FROM scan s WHERE s.point_id = p.id AND s.deleted_at IS NULL) AS scan_count,
          |    (SELECT MAX(s.scanned_at) FROM scan s WHERE s.point_id = p.id AND s.deleted_at IS NULL) AS last_scan_at
          |FROM measurement_point p
          |JOIN batch b ON b.id = p.batch_id
          """.trimMargin(), 0)
      // These indexes cover the batch_id and point_id lookups made by the views' subqueries and
      // the tag_uid lookups on points.
      driver.execute(null, "CREATE INDEX batch_mold ON batch(mold_id)", 0)
      driver.execute(null, "CREATE INDEX point_batch ON measurement_point(batch_id)", 0)
      driver.execute(null, "CREATE INDEX point_tag ON measurement_point(tag_uid)", 0)
      driver.execute(null, "CREATE INDEX scan_batch ON scan(batch_id)", 0)
      driver.execute(null, "CREATE INDEX scan_point ON scan(point_id)", 0)
      return QueryResult.Unit
    }

    // Runs no statements and invokes none of the callbacks for any pair of versions.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      return QueryResult.Unit
    }

    // This value is reported to the driver as the schema's current version.
    public override val version: Long
      get() = 1
  }
}
