package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying components that are, or are not, multimedia components
 */
public class MultimediaCriteria extends Criteria
{
    private final boolean multimedia;

    /**
     * @param multimedia true for multimedia components, false for other components
     */
    public MultimediaCriteria(boolean multimedia)
    {
        super("MultimediaCriteria");
        this.multimedia = multimedia;
    }

    public boolean isMultimedia()
    {
        return multimedia;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", multimedia: " + multimedia;
    }
}
