/*
 * Turns a TaxonomyKeywordCriteria into the from and where parts of a query. getFrom adds a
 * RelatedKeyword alias named by the join id, plus two TaxonomyItem aliases when branches are
 * included. getWhere ties that row to the item meta row by item id, publication id and item type,
 * and limits it to the keyword's publication. Callers must pass the same join id to both methods
 * so that the aliases match.
 */
package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

/**
 * Matches items tagged with a taxonomy keyword or, with branches, with any keyword below it.
 */
public class TaxonomyKeywordCriteriaStrategy extends ICriteriaStrategy
{
    private final TaxonomyKeywordCriteria criteria;

    public TaxonomyKeywordCriteriaStrategy(Criteria taxonomyKeywordCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(joinNumberGenerator);
        if (taxonomyKeywordCriteria instanceof TaxonomyKeywordCriteria)
            criteria = (TaxonomyKeywordCriteria) taxonomyKeywordCriteria;
        else
            throw new CriteriaException("criteria type is not TaxonomyKeywordCriteria");
    }

    /**
     * Each part begins with a comma so that it can follow an earlier from entry; with join "j3"
     * and no branches it gives ",RelatedKeyword as j3".
     */
    @Override
    public String getFrom(String join) throws CriteriaException
    {
        // With branches, TK is the given keyword and TK1 any keyword inside its range.
        if (criteria.isIncludeBranches())
            return ",TaxonomyItem as " + join + "TK,TaxonomyItem as " + join + "TK1,RelatedKeyword as " + join;
        return ",RelatedKeyword as " + join;
    }

    @Override
    public String getWhere(String join) throws CriteriaException
    {
        TCMURI keywordURI;
        TCMURI taxonomyURI;
        // Both URIs are parsed even without branches, so a taxonomy URI that cannot be parsed
        // fails the query either way.
        try
        {
            keywordURI = new TCMURI(criteria.getKeywordURI());
            taxonomyURI = new TCMURI(criteria.getTaxonomyURI());
        }
        catch (ParseException e)
        {
            throw new CriteriaException("Unable to parse the taxonomy or keyword URI of " + criteria, e);
        }
        // The publication comes from the keyword URI; the taxonomy URI only supplies its item id,
        // and only when branches are included.
        String publicationParamId = putParam("publicationId", keywordURI.getPublicationId());
        String keywordParamId = putParam("keywordId", keywordURI.getItemId());
        // Example with join "j1" and no branches: im.itemId=j1.itemId AND
        // im.publicationId=j1.publicationId AND im.itemType=j1.itemType AND j1.publicationId=:p
        // AND j1.keywordId=:k, where p and k are the names returned by putParam.
        StringBuilder where = new StringBuilder();
        where.append("im.itemId=").append(join).append(".itemId AND im.publicationId=").append(join).append(".publicationId AND ");
        where.append("im.itemType=").append(join).append(".itemType AND ");
        where.append(join).append(".publicationId=:").append(publicationParamId).append(" AND ");
        // TK is pinned to the given keyword and TK1 to the keyword of the related row. Both must
        // belong to the taxonomy and publication, and TK1's left and right values must lie within
        // TK's.
        if (criteria.isIncludeBranches())
        {
            // Registered once and referenced twice, once for TK and once for TK1.
            String taxonomyParamId = putParam("taxonomyId", taxonomyURI.getItemId());
            where.append(join).append(".keywordId=").append(join).append("TK1.id AND ");
            where.append(join).append("TK1.publicationId=").append(join).append(".publicationId AND ");
            where.append(join).append("TK.publicationId=").append(join).append(".publicationId AND ");
            where.append(join).append("TK1.taxonomyId=:").append(taxonomyParamId).append(" AND ");
            where.append(join).append("TK.taxonomyId=:").append(taxonomyParamId).append(" AND ");
            where.append(join).append("TK1.left>=").append(join).append("TK.left AND ");
            where.append(join).append("TK1.right<=").append(join).append("TK.right AND ");
            where.append(join).append("TK.id=:").append(keywordParamId);
        }
        else
        {
            where.append(join).append(".keywordId=:").append(keywordParamId);
        }
        return where.toString();
    }
}
