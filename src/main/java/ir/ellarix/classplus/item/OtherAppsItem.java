package ir.ellarix.classplus.item;

/**
 * One of the maker's other apps, as the products list describes it.
 */
public class OtherAppsItem {

	/**
	 * Only the constructor sets these fields and there are no setters, so an item never changes.
	 */
	private String title;
	private String text;
	private String image;
	private String url;

	/**
	 * @param image address of the app's picture
	 * @param url address the app is got from
	 */
	public OtherAppsItem(String title, String text, String image, String url) {
		this.title = title;
		this.text = text;
		this.image = image;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
