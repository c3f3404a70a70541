/*
 * Holds the ad unit identifier as a shared static constant.
 */
package cross.field.ultraninja;

public class Constants {
	public static final String MY_AD_UNIT_ID = "";
}
