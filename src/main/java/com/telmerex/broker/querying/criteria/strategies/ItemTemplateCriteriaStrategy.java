package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.content.ItemTemplateCriteria;

/**
 * ItemTemplateCriteriaStrategy class
 *
 */
public class ItemTemplateCriteriaStrategy extends ICriteriaStrategy
{

    private ItemTemplateCriteria criteria;

    /**
     * Constructor
     * 
     * @param itemCriteria - Criteria instance
     *
     * @param joinNumberGenerator - Number generator for query
     * @throws CriteriaException - If the itemTemplateCriteria do not been instantiated.
     */
    public ItemTemplateCriteriaStrategy(final Criteria itemCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        // Accepted by reported name, not by instanceof. Only an ItemTemplateCriteria may report
        // "ItemTemplateCriteria", or the cast throws ClassCastException.
        if (itemCriteria.getCriteriaName().equals("ItemTemplateCriteria"))
            criteria = (ItemTemplateCriteria) itemCriteria;
        else
            throw new CriteriaException("criteria type is not ItemTemplateCriteria"); 
    }

    /**
     * @throws CriteriaException if there is an error with this criteria
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(String)
     */
    public String getWhere(final String joinId) throws CriteriaException
    {

        // The parameter name is lower-case "templateid".
        String paramId = putParam("templateid", criteria.getTemplateId());
        // In ComponentPresentationMeta the item is keyed by componentId, not itemId. The join
        // pairs im.itemId with it, in the same publication, before the templateId comparison.
        // Example: for alias t, operator "=" and id x: "im.itemId=t.componentId AND
        // im.publicationId=t.publicationId AND t.templateId= :x".
        return new StringBuilder()
        	.append("im.itemId=").append(joinId).append(".componentId AND ")
        		.append("im.publicationId=").append(joinId).append(".publicationId AND ").append(joinId).append(".templateId").append(
            criteria.getFieldOperatorAsString()).append(" :").append(paramId).toString();
    }

    /**
     * @return the ComponentPresentationMeta table joined under the given joinId.
     * @see com.telmerex.broker.querying.criteria.strategies.ICriteriaStrategy#getFrom(String)
     */
    public String getFrom(final String joinId) throws CriteriaException
    {
        // The alias follows the table name without "as". The trailing space separates it from
        // whatever is appended next.
        return ",ComponentPresentationMeta " + joinId + " ";
    }
}
