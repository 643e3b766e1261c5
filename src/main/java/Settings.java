/**
 * The game's settings: the attributes of the MIDlet's descriptor.
 */
public class Settings {
	public static String moreGameUrl = "";

	public static void load(){
		moreGameUrl = iApp.instance.getAppProperty("MoreGameUrl");
		if (moreGameUrl == null){
			moreGameUrl = "";
		}
	}
}
