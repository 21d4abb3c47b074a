package com.telmerex.dcp.filters;

/**
 * This is a plain holder with no validation. Both fields stay 0 until they are set.
 */
public class RelatedItemImpl implements RelatedItem
{
    /** The component ID of the related Item. **/
    private int componentId;
    /** matching float value between related item and the original item. **/
    private float match;

    /**
     * Method to get the component ID of the related item.
     * 
     * @return int The component ID.
     */
    public int getComponentId()
    {
        return componentId;
    }

    /**
     * Method to set the component ID
     * 
     * @param componentId
     *            The component ID
     */
    public void setComponentId(int componentId)
    {
        this.componentId = componentId;
    }

    /**
     * Method to get the match between the two items.
     * 
     * @return float The matching value if any.
     */
    public float getMatch()
    {
        return match;
    }

    /**
     * Method to set the match between the two items
     * 
     * @param match
     *            The match between the two items
     */
    public void setMatch(float match)
    {
        this.match = match;
    }
}
