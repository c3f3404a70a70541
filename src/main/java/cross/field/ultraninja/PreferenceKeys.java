package cross.field.ultraninja;

public class PreferenceKeys {
	/**
	 * PREFERENCE is the preferences file name passed to getSharedPreferences. Every other constant
	 * is a key inside that file; here SCENE holds MainActivity's integer scene id.
	 */
	public static final String PREFERENCE = "preference";
	public static final String SCENE = "scene";	
	public static final String SCORE = "score";	
	public static final String NAME = "name";
	
	/**
	 * Flag, record, daily-time and current-score entries use dotted key names, which keeps them
	 * distinct from the plain single-word keys.
	 */
	public static final String BEST_FLAG = "best.flag";	
	public static final String JUMP_FLAG = "jump.flag";
	public static final String DAILY_FLAG = "daily.flag";
	public static final String BEST_RECORD = "best.record";	
	public static final String DAILY_RECORD = "daily.record";	
	public static final String DAILY_TIME = "daily.time";
	public static final String SCORE_CURRENT = "score.current";	
	
	/**
	 * Level and experience entries, including the bounds EXP_MAX and EXP_MIN, are stored under
	 * these keys.
	 */
	public static final String LEVEL = "level";
	public static final String EXP = "exp";
	public static final String EXP_MAX = "exp.max";
	public static final String EXP_MIN = "exp.min";
}
