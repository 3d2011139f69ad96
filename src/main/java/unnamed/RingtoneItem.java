package unnamed;

/**
 * One tone of a ringtone list: its file name (with ".mp3"), raw resource id, its length as
 * "mm:ss" text, its background image name, and whether its preview is playing.
 */
public class RingtoneItem {

    public String name;
    public int resourceId;
    public String duration;
    public String background;
    public boolean playing;

    public RingtoneItem(String name, int resourceId, String duration, String background) {
        this.name = name;
        this.resourceId = resourceId;
        this.duration = duration;
        this.background = background;
    }

    public String getDuration() {
        return duration;
    }
}
