package com.telmerex.dcp.filters;

/**
 * An item related to another one, with the value of how well the two match.
 */
public interface RelatedItem
{
    int getComponentId();

    void setComponentId(int componentId);

    float getMatch();

    void setMatch(float match);
}
