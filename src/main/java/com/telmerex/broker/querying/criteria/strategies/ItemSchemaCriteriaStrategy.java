/*
 * Restricts items to a schema by joining a ComponentMeta row under the caller's joinId: getFrom
 * declares the table with that alias, and getWhere ties it to im before comparing its schemaId
 * with a bound parameter. Both methods must receive the same joinId, since the WHERE text names
 * the alias the FROM part declares.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemSchemaCriteria;

/**
 * ItemSchemaCriteriaStrategy class
 *
 */
public class ItemSchemaCriteriaStrategy extends ICriteriaStrategy
{
    private ItemSchemaCriteria criteria;

    /**
     *
     * @param itemSchemaCriteria
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - if criteria is not instance of itemSchemaCriteria
     */
    public ItemSchemaCriteriaStrategy(final Criteria itemSchemaCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if(itemSchemaCriteria instanceof ItemSchemaCriteria)
           criteria = (ItemSchemaCriteria)itemSchemaCriteria;
        else
           throw new CriteriaException("criteria type is not SchemaCriteria");
    }

    /**
     * @return SQL FROM clause- part
     */
    public String getFrom(final String joinId) throws CriteriaException
    {
        return ",ComponentMeta as " + joinId;
    }

	@Override
	public String getWhere( String joinId ) throws CriteriaException
	{
		String paramId = putParam("schemaId", criteria.getSchemaId());
		// The itemId and publicationId equalities keep the joined row on the same item and
		// publication as im; without them each ComponentMeta row would pair with every item.
		return new StringBuilder().append( "im.itemId=" ).append( joinId ).append( ".itemId and " ).
						append( "im.publicationId=" ).append( joinId ).append( ".publicationId and " ).
		                append( joinId ).append( ".schemaId" ).append( criteria.getFieldOperatorAsString() ).append( ":" ).append( paramId ).toString();
	}
}
