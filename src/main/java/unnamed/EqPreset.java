package unnamed;

/**
 * An equalizer preset: its row id in PresetStore (built-ins are 1..N in icon order), name and
 * band levels in dB (10 bands in the 10-band mode, else 5). The jobs, the screens and the service
 * read it under their own names; usage is the id the store's insert returned.
 */
public class EqPreset {
    private int id;
    private String name;
    private int[] bandLevels;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int presetId() { return id; }
    /**
     * usage and id share one field, so setUsage replaces the row id.
     */
    public int getUsage() { return id; }
    public void setUsage(int usage) { this.id = usage; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String presetName() { return name; }

    public int[] getBandLevels() { return bandLevels; }
    /**
     * The array is kept and handed out as it is, so changing it changes this preset's levels.
     */
    public void setBandLevels(int[] bandLevels) { this.bandLevels = bandLevels; }
    public int[] bandLevels() { return bandLevels; }
    public int[] getValues() { return bandLevels; }
    public void setValues(int[] values) { this.bandLevels = values; }
}
