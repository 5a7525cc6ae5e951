package holder;

/**
 * One entry of FuzzyHashMap: a platform tunables class and the lowest version it serves.
 */
public class AudioPathHolder {
    public Class clazz;
    public long version;
}
