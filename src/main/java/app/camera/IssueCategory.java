/*
 * Fixed set of maintenance issue categories, each paired with the display label given to its
 * constructor.
 */
package app.camera;

public enum IssueCategory
{
    CATEGORY_OF_ISSUE("Category of Issue"),
    WATER("Water"),
    ELECTRICITY("Electricity"),
    PROPERTY("Property"),
    HEAT_AC("Heat/AC"),
    SIDEWALK_PARKING("Sidewalk/Parking"),
    APPLIANCE("Appliance"),
    SECURITY("Security"),
    OTHER("Other");
    
    public final String label;
    
    private IssueCategory(final String label) {
        this.label = label;
    }
}
