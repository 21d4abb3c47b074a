/*
 * Runs categorization, structure group and taxonomy keyword criteria through assertFinds. Each
 * test first puts its own data in place with TestStorage.replaceWith and then lists the item URIs
 * it expects for each criteria. The expected sets show that a negation finds an item only when
 * none of its keywords matches, and that an item with no keyword row at all is never found. The
 * last test stores the same item ids in two publications to check that matching stays within the
 * item's own publication.
 */
package com.telmerex.broker.querying;

import static com.telmerex.broker.querying.QueryRun.assertFinds;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.categorization.CategorizationCriteria;
import com.telmerex.broker.querying.criteria.categorization.CategoryCriteria;
import com.telmerex.broker.querying.criteria.categorization.KeywordCriteria;
import com.telmerex.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.telmerex.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.RelatedKeyword;
import com.telmerex.storage.StructureGroup;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.storage.TestStorage;

import org.junit.jupiter.api.Test;

/**
 * Q4: categorization, structure group and taxonomy keyword criteria, run against the broker
 * database.
 */
class CategorizationCriteriaQueryTest
{
    /**
     * Items 1 and 2 are components and items 3 and 4 are pages, all in publication 1.
     */
    private static final String SPORT = "tcm:1-1-16";
    private static final String JAZZ = "tcm:1-2-16";
    private static final String ROCK_PAGE = "tcm:1-3-64";
    private static final String SUB_PAGE = "tcm:1-4-64";

    /**
     * Items 1 and 2 carry keywords of the taxonomy Colors (700 > Warm 701 > Red 702); pages 3 and 4
     * are in the structure groups Root (600) and Sub (601, below Root), numbered after the taxonomy.
     */
    private static void store() throws StorageException
    {
        // The last two numbers of each taxonomy item nest as the tree does: 3–4 inside 2–5 inside
        // 1–6 for Red, Warm and Colors, and 8–9 inside 7–10 for Sub and Root.
        TestStorage.replaceWith(new ItemMeta(1, 1, 16, "a"), new ItemMeta(1, 2, 16, "b"), new ItemMeta(1, 3, 64, "c"), new ItemMeta(1, 4, 64, "d"),
                new RelatedKeyword(1, 1, 16, 501, "news", "topics"), new RelatedKeyword(1, 1, 16, 502, "sport", "topics"),
                new RelatedKeyword(1, 2, 16, 501, "news", "topics"), new RelatedKeyword(1, 2, 16, 503, "jazz", "genres"),
                new RelatedKeyword(1, 3, 64, 504, "rock", "genres"),
                new RelatedKeyword(1, 1, 16, 701, "Warm", "Colors"), new RelatedKeyword(1, 2, 16, 702, "Red", "Colors"),
                new TaxonomyItem(1, 700, 700, 512, "Colors", 0, 0, 1, 6), new TaxonomyItem(1, 700, 701, 1024, "Warm", 700, 1, 2, 5),
                new TaxonomyItem(1, 700, 702, 1024, "Red", 701, 2, 3, 4),
                new RelatedKeyword(1, 3, 64, 600, "Root", "Structure"), new RelatedKeyword(1, 4, 64, 601, "Sub", "Structure"),
                new StructureGroup(1, 600, "Root"), new StructureGroup(1, 601, "Sub"),
                new TaxonomyItem(1, 600, 600, 4, "Root", 0, 0, 7, 10), new TaxonomyItem(1, 600, 601, 4, "Sub", 600, 1, 8, 9));
    }

    @Test
    void categorizationCriteria() throws StorageException
    {
        store();
        assertFinds(new CategoryCriteria("genres"), JAZZ, ROCK_PAGE);
        // NOT_EQUAL finds only items with no genres keyword at all. JAZZ and ROCK_PAGE also carry
        // topics or Structure keywords, but they are still left out.
        assertFinds(new CategoryCriteria("genres", Criteria.NOT_EQUAL), SPORT, SUB_PAGE);
        // Every listed keyword must be present. JAZZ has news but not sport, so only SPORT
        // qualifies.
        assertFinds(new CategorizationCriteria(1, "topics", "news", "sport"), SPORT);
        assertFinds(new CategorizationCriteria(1, "topics", "news"), SPORT, JAZZ);
        assertFinds(new KeywordCriteria("topics", "sport"), SPORT);
        // With a null category and several names, any one name in any category matches.
        assertFinds(new KeywordCriteria(null, new String[] {"sport", "rock"}), SPORT, ROCK_PAGE);
        // Carrying news excludes an item entirely, even when it has other keywords, as SPORT and
        // JAZZ do.
        assertFinds(new KeywordCriteria(null, "news", Criteria.NOT_EQUAL), ROCK_PAGE, SUB_PAGE);
    }

    @Test
    void structureGroupAndTaxonomyCriteria() throws StorageException
    {
        store();
        // Without branches, only pages placed directly in Root are found. With branches, the page
        // in Sub, below Root, is found as well.
        assertFinds(new StructureGroupCriteria("tcm:1-600-4", false), ROCK_PAGE);
        assertFinds(new StructureGroupCriteria("tcm:1-600-4", true), ROCK_PAGE, SUB_PAGE);
        assertFinds(new StructureGroupCriteria("tcm:1-601-4", true), SUB_PAGE);
        // Without descendants, only an item tagged Warm itself matches. With descendants, JAZZ is
        // also found through Red, which lies below Warm.
        assertFinds(new TaxonomyKeywordCriteria("tcm:1-700-512", "tcm:1-701-1024", false), SPORT);
        assertFinds(new TaxonomyKeywordCriteria("tcm:1-700-512", "tcm:1-701-1024", true), SPORT, JAZZ);
        // Starting at Red finds JAZZ alone, since Warm lies above Red, not below it.
        assertFinds(new TaxonomyKeywordCriteria("tcm:1-700-512", "tcm:1-702-1024", true), JAZZ);
    }

    @Test
    void keywordsAreMatchedInTheItemsOwnPublication() throws StorageException
    {
        // Item ids 1 and 3 exist in both publications, but each keyword and the structure group is
        // stored for only one publication.
        TestStorage.replaceWith(new ItemMeta(1, 1, 16, "a"), new ItemMeta(2, 1, 16, "a"), new ItemMeta(1, 3, 64, "c"), new ItemMeta(2, 3, 64, "c"),
                new RelatedKeyword(1, 1, 16, 501, "news", "topics"), new RelatedKeyword(2, 1, 16, 502, "sport", "topics"),
                new RelatedKeyword(1, 3, 64, 600, "Root", "Structure"), new StructureGroup(1, 600, "Root"));

        // tcm:2-3-64 shares item id 3 with ROCK_PAGE but is not found, because Root is stored only
        // in publication 1.
        assertFinds(new StructureGroupCriteria("tcm:1-600-4", false), ROCK_PAGE);
        // tcm:2-1-16 is not found, even though item id 1 carries news in publication 1.
        assertFinds(new CategorizationCriteria(1, "topics", "news"), SPORT);
        // tcm:2-1-16 is found because news belongs to item 1 only in publication 1. tcm:2-3-64 has
        // no keyword row and is not found.
        assertFinds(new KeywordCriteria(null, "news", Criteria.NOT_EQUAL), ROCK_PAGE, "tcm:2-1-16");
    }
}
