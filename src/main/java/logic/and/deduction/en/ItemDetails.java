/*
 * Plain holder for one main-screen row. ItemListBaseAdapter reads each field into its own view of
 * the item_details_view layout.
 */
package logic.and.deduction.en;

/**
 * One row of the main screen: the group name, a description, its state text and its picture.
 */
public class ItemDetails {
	private String name;
	private String itemDescription;
	/**
	 * The adapter shows this in the view with id price; the tests expect " solved" or " is being
	 * investigated" there.
	 */
	private String status;
	/**
	 * Index into ItemListBaseAdapter's imgid, so it must lie between 0 and 6.
	 */
	private int imageNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getImageNumber() {
		return imageNumber;
	}

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}
}
