/*
 * Deploys the sample publication, then reads it back three ways and prints each result: the items
 * of one schema sorted by title, the first level of keywords under a taxonomy, and the content of
 * one component presentation. Deployment runs before any of the reads.
 */
package com.telmerex.example;

import com.telmerex.broker.querying.Query;
import com.telmerex.broker.querying.criteria.content.ItemSchemaCriteria;
import com.telmerex.broker.querying.criteria.content.PublicationCriteria;
import com.telmerex.broker.querying.criteria.operators.AndCriteria;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.Sorting;
import com.telmerex.dcp.ComponentPresentationFactory;
import com.telmerex.deployer.SampleDeployer;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.TaxonomyFactory;

/**
 * Reads the sample publication the way a web application would.
 */
public class BrokerExample
{
    public static void main(String[] args) throws Exception
    {
        SampleDeployer.deploy();

        Query query = new Query();
        // An item must meet both criteria: it belongs to the sample publication and it has item
        // schema 3.
        query.setCriteria(new AndCriteria(new PublicationCriteria(SampleDeployer.PUBLICATION_ID), new ItemSchemaCriteria(3)));
        Sorting sorting = new Sorting();
        // Query keeps only one Sorting, so a later addSorting call would replace this one rather
        // than add to it.
        sorting.addSortParameter(new SortParameter(SortParameter.ITEMS_TITLE, SortParameter.ASCENDING));
        query.addSorting(sorting);
        System.out.println("Articles, by title:");
        // When nothing matches, an empty array comes back and only the heading is printed.
        for (String itemURI : query.executeQuery())
        {
            System.out.println("  " + itemURI);
        }

        Keyword topics = new TaxonomyFactory().getTaxonomyKeywords("tcm:1-50-512");
        System.out.println("Taxonomy " + topics.getKeywordName() + ", first level:");
        for (Keyword keyword : topics.getKeywordChildren())
        {
            System.out.println("  " + keyword.getKeywordName() + " (" + keyword.getKeywordURI() + ")");
        }

        System.out.println("Component presentation of tcm:1-10-16 with the highest priority:");
        System.out.println("  " + new ComponentPresentationFactory(SampleDeployer.PUBLICATION_ID).getComponentPresentationWithHighestPriority(10).getContent());
    }
}
