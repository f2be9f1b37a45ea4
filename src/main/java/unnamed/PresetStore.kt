package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import equalizer.bassboost.volume.booster.R

/** UpdateService's and EqualizerFragment's names for the store. */
typealias PresetProvider = PresetStore
typealias EqHelper = PresetStore

/**
 * The presets, kept in SQLite: one table for the 5-band mode and one for the 10-band mode, each
 * seeded with its built-ins in icon order (ids 1..22 and 1..16) when the database is created. The
 * active table follows EffectSupport's mode.
 */
class PresetStore(private val context: Context) : SQLiteOpenHelper(context, "eq_presets.db", null, 1) {

    /**
     * The mode is read on every call, so switching between 5 and 10 bands sends every later read
     * and write to the other table. An id from one table does not identify a preset in the other.
     */
    private fun table(): String = if (EffectSupport.get().isSupported) TABLE_NEW else TABLE_OLD

    override fun onCreate(db: SQLiteDatabase) {
        // Both tables are created on first open, whatever the current mode, so switching modes
        // needs no table creation.
        seed(db, TABLE_OLD, R.array.equalizer_old_eq_name, OLD_GAINS)
        seed(db, TABLE_NEW, R.array.equalizer_new_eq_name, NEW_GAINS)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private fun seed(db: SQLiteDatabase, table: String, names: Int, gains: Array<IntArray>) {
        db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, levels TEXT)")
        // The gain table is indexed by position in the name array. The two must have the same
        // length, or an extra name throws ArrayIndexOutOfBoundsException. AUTOINCREMENT then gives
        // ids 1..n in array order.
        context.resources.getStringArray(names).forEachIndexed { i, name ->
            db.insert(table, null, row(name, gains[i]))
        }
    }

    private fun row(name: String?, levels: IntArray?): ContentValues = ContentValues().apply {
        put("name", name)
        // Levels are stored as comma-joined text. For example, [3, 0, 0, 0, 3] becomes
        // "3,0,0,0,3". A null array stores null.
        put("levels", levels?.joinToString(","))
    }

    fun getPresets(): List<EqPreset> {
        val list = ArrayList<EqPreset>()
        // Rows are sorted by id, so the built-ins come first in seed order and user presets follow
        // in creation order.
        readableDatabase.query(table(), arrayOf("id", "name", "levels"), null, null, null, null, "id").use { c ->
            while (c.moveToNext()) {
                list.add(EqPreset().apply {
                    id = c.getInt(0)
                    name = c.getString(1)
                    // The band count comes from the stored text, not from the current mode.
                    bandLevels = c.getString(2).split(",").map { it.toInt() }.toIntArray()
                })
            }
        }
        return list
    }

    fun loadPresets(): List<EqPreset> = getPresets()

    /** Inserts the preset; returns its new id, or -1 on failure. */
    fun usageOf(preset: EqPreset): Int =
        writableDatabase.insert(table(), null, row(preset.name, preset.bandLevels)).toInt()

    /** Renames preset [id]; returns the rows changed. */
    fun usageById(id: Int, name: String): Int =
        writableDatabase.update(table(), ContentValues().apply { put("name", name) }, "id = ?", arrayOf(id.toString()))

    /** Deletes preset [id]; returns the rows deleted. */
    fun deletePreset(id: Int): Int = writableDatabase.delete(table(), "id = ?", arrayOf(id.toString()))

    companion object {
        // These names are keys in the database file. Renaming one leaves the presets stored under
        // the old name unread.
        private const val TABLE_OLD = "preset_5_band"
        private const val TABLE_NEW = "preset_10_band"

        /** dB per band (60 Hz .. 14 kHz), in the order of equalizer_old_eq_name. */
        private val OLD_GAINS = arrayOf(
            intArrayOf(3, 0, 0, 0, 3), intArrayOf(5, 3, -2, 4, 4), intArrayOf(6, 0, 2, 4, 1),
            intArrayOf(0, 0, 0, 0, 0), intArrayOf(3, 0, 0, 2, -1), intArrayOf(4, 1, 9, 3, 0),
            intArrayOf(5, 3, 0, 1, 3), intArrayOf(4, 2, -2, 2, 5), intArrayOf(-1, 2, 5, 1, -2),
            intArrayOf(5, 3, -1, 3, 5), intArrayOf(4, 3, 1, 2, 3), intArrayOf(6, 4, 0, 0, 0),
            intArrayOf(0, 0, 0, 4, 6), intArrayOf(-2, 0, 4, 3, 0), intArrayOf(3, 2, 0, 2, 4),
            intArrayOf(5, 3, 1, -2, -4), intArrayOf(4, 2, 0, 2, 4), intArrayOf(3, 0, 0, 2, 4),
            intArrayOf(5, 2, -1, 2, 5), intArrayOf(-2, 1, 3, 1, -1), intArrayOf(2, 1, 0, 2, 3),
            intArrayOf(5, 6, 2, -1, 3)
        )

        /** dB per band (31 Hz .. 16 kHz), in the order of equalizer_new_eq_name. */
        private val NEW_GAINS = arrayOf(
            intArrayOf(5, 4, 3, 2, -2, -2, 0, 2, 3, 4), intArrayOf(6, 5, 2, 0, 0, -2, -2, 0, 4, 4),
            intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), intArrayOf(4, 3, 1, 2, -2, -2, 0, 1, 3, 4),
            intArrayOf(-1, -1, 0, 2, 4, 4, 2, 0, -1, -2), intArrayOf(5, 4, 3, 1, -1, -1, 1, 3, 4, 5),
            intArrayOf(-3, 0, 3, 4, 4, 4, 3, 2, 2, 2), intArrayOf(0, 0, 5, 3, 3, 3, 2, 0, 0, 0),
            intArrayOf(7, 6, 5, 3, 1, 0, 0, 0, 0, 0), intArrayOf(0, 0, 0, 0, 0, 1, 3, 5, 6, 7),
            intArrayOf(4, 4, 3, 1, 0, 0, 2, 4, 5, 5), intArrayOf(6, 5, 0, -3, -2, 2, 5, 6, 6, 6),
            intArrayOf(-2, -1, 0, 1, 2, 2, 1, 0, -1, -2), intArrayOf(3, 3, 2, 1, -1, -1, 1, 2, 3, 3),
            intArrayOf(3, 2, 0, 0, 1, 2, 2, 1, 0, -1), intArrayOf(4, 3, 2, 1, 0, 1, 2, 3, 3, 2)
        )
    }
}
