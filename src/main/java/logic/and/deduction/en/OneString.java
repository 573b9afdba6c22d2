/*
 * One case row: the name, plus isOpen, which is display text such as " solved case" rather than a
 * flag.
 */
package logic.and.deduction.en;

/**
 * One row of a case list: the case name and its solved text.
 */
public class OneString {
	private String name;
	private String isOpen;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
}
