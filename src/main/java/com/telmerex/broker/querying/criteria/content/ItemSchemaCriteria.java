package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying item by schema id
 */
public class ItemSchemaCriteria extends Criteria
{
    private final int schemaId;
    private static final String CRITERIA_NAME = "ItemSchemaCriteria";

    /**
     * Construction without specifying the operator
     * @param schemaId integer schema id
     */
    public ItemSchemaCriteria(int schemaId)
    {
        super(CRITERIA_NAME);
        this.schemaId = schemaId;
    }

    /**
     * Returns current Criteria schemaId value
     * @return Integer schemaId value
     */
    public Integer getSchemaId()
    {
        // Boxed from a primitive field, so this never returns null.
        return schemaId;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString()
                + ", schemaId: " + schemaId;
    }
}
