/*
 * Restricts items by their multimedia flag: getFrom joins ComponentMeta under joinId, and getWhere
 * ties that row to im by itemId and publicationId and compares its multimedia column with the
 * criteria's boolean, bound through putParam. The same joinId must reach both methods so the
 * condition names the alias the FROM part declares.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.MultimediaCriteria;

/**
 * MultimediaCriteriaStrategy class
 *
 */
public class MultimediaCriteriaStrategy extends ICriteriaStrategy
{
    private final MultimediaCriteria criteria;

    /**
     * Constructor
     * @param joinNumberGenerator - Number generator for query
     * @param multimediaCriteria - Criteria instance
     *
     * @throws CriteriaException - If the multimediaCriteria has not been
     *             instantiated
     */
    public MultimediaCriteriaStrategy(final Criteria multimediaCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if(multimediaCriteria instanceof MultimediaCriteria)
        	this.criteria = (MultimediaCriteria)multimediaCriteria;
        else
        	throw new CriteriaException("criteria type is not MultimediaCriteria");
    }

    /**
     * FROM clause
     */
    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return ",ComponentMeta as " + joinId;
    }


    /**
     * WHERE clause
     */
	@Override
	public String getWhere( String joinId ) throws CriteriaException
	{
		// The flag is bound as a parameter rather than written into the text, and the comparison
		// is always equality because the field operator is not used here.
		String paramId = putParam("multimedia", criteria.isMultimedia());
		return new StringBuilder()
				.append( "im.itemId=" ).append( joinId ).append( ".itemId and " ).
				append( "im.publicationId=" ).append( joinId ).append( ".publicationId" ).append( " and " ).append( joinId ).
						append( ".multimedia=:" ).append( paramId ).toString();
	}
}
