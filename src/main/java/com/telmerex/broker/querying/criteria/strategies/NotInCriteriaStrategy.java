/*
 * Excludes every item id that a nested sub query returns. getWhere embeds the sub query's text as
 * "im.itemId NOT IN (...)" inside parentheses and copies its parameters into a map that getParams
 * returns, so getWhere must run before getParams for the nested parameters to be bound. No table
 * is joined.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.SubQuery;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.operators.NotInCriteria;

import java.util.HashMap;
import java.util.Map;

public class NotInCriteriaStrategy extends ICriteriaStrategy
{
	private NotInCriteria notInCriteria;
	/**
	 * Shared by getWhere and getParams; each getWhere call adds to the same map, later values
	 * replacing earlier ones under equal keys.
	 */
	private final Map<String, Object> generatedParams = new HashMap<String, Object>();
	
	/**
	 * Constructor
	 *  
	 * @param joinNumberGenerator - Number generator for query
	 * @param notInCriteria
	 * @throws CriteriaException
	 */
	public NotInCriteriaStrategy( Criteria notInCriteria, QueryNumberGenerator joinNumberGenerator ) throws CriteriaException
	{
		super(joinNumberGenerator);
		if(notInCriteria instanceof NotInCriteria)
			this.notInCriteria = (NotInCriteria) notInCriteria;
		else
			throw new CriteriaException("criteria type is not NotInCriteria");
	}

    @Override
    public String getWhere( final String joinId ) throws CriteriaException
    {

	    final StringBuilder notInSQL = new StringBuilder();
	    final SubQuery query = notInCriteria.getSubQuery();

	    if ( notInSQL.length() > 0 )
	    {
		    notInSQL.append( " OR " );
	    }

	    // exclude every item returned by the sub query
	    notInSQL.append( "im.itemId" ).append( " NOT IN (" ).append( query.getQueryString() ).append( ")" );

	    // The embedded text names the sub query's own parameters, so their values have to be
	    // returned alongside this fragment.
	    generatedParams.putAll(query.getQueryCriteriaParams());


	    // put in ()
	    notInSQL.insert( 0, "(" );
	    notInSQL.append( ")" );

	    return notInSQL.toString();
    }
	
	@Override
	public String getFrom(final String joinId) throws CriteriaException
	{
	    return "";
	}    

    @Override
    public Map<String, Object> getParams( String joinId ) throws CriteriaException
    {
       return generatedParams;
    }
}
