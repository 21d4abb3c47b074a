/*
 * Checks, without a database, the query text that criteria translate into. A Translation built
 * from a criteria exposes the joined entities with their aliases (from), the conditions (where),
 * and the named parameters (params, read one at a time with param). Most assertions test
 * fragments, so alias names such as j1 and im, the space before a parameter, and the numbers
 * appended to parameter names are part of what they pin down. The tests cover content, metadata,
 * categorization, publication and operator criteria in turn, then the inputs that must fail.
 */
package com.telmerex.broker.querying;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.categorization.CategorizationCriteria;
import com.telmerex.broker.querying.criteria.categorization.CategoryCriteria;
import com.telmerex.broker.querying.criteria.categorization.KeywordCriteria;
import com.telmerex.broker.querying.criteria.content.ItemCreationDateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemSchemaCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTitleCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.broker.querying.criteria.content.SchemaTitleCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.metadata.LegacyCustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.metadata.MetadataRangeCriteria;
import com.telmerex.broker.querying.criteria.operators.AndCriteria;
import com.telmerex.broker.querying.criteria.operators.InCriteria;
import com.telmerex.broker.querying.criteria.operators.NotInCriteria;
import com.telmerex.broker.querying.criteria.operators.OrCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationKeyCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationURLCriteria;
import com.telmerex.broker.querying.criteria.strategies.ItemTypeCriteriaStrategy;
import com.telmerex.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.telmerex.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.telmerex.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria;

import java.util.Date;

import org.junit.jupiter.api.Test;

class CriteriaTranslationTest
{
    @Test
    void contentCriteria() throws CriteriaException
    {
        // LIKE on a schema title joins the Schema entity to the component metadata and binds the
        // pattern as given.
        Translation schemaTitle = new Translation(new SchemaTitleCriteria("Art%", Criteria.LIKE));
        assertTrue(schemaTitle.from.contains("Schema as j1SCHEMA1") && schemaTitle.from.contains("ComponentMeta as j1"), schemaTitle.from);
        assertTrue(schemaTitle.where.contains("j1SCHEMA1.title LIKE :"), schemaTitle.where);
        assertEquals("Art%", schemaTitle.param("title"));

        // The date text is parsed, so the bound parameter is a Date rather than the string.
        Translation created = new Translation(new ItemCreationDateCriteria("2024-03-01 10:00:00", Criteria.GREATER_THAN));
        assertTrue(created.where.startsWith("im.creationDate> :"), created.where);
        assertEquals(Date.class, created.param("creationdate").getClass());
    }

    @Test
    void metadataCriteria() throws CriteriaException
    {
        Translation notKey = new Translation(new CustomMetaKeyCriteria("color", Criteria.NOT_EQUAL));
        // A negated key becomes a not in subquery on item ids rather than a <> comparison, so any
        // matching key excludes the item.
        assertTrue(notKey.where.contains("j1.itemId not in (select cmv.itemId"), notKey.where);

        Translation value = new Translation(new CustomMetaValueCriteria("price", 9.5f, Criteria.LESS_THAN));
        // A float value is compared on the floatValue column, beside a keyName condition for the
        // given key.
        assertTrue(value.where.contains("j1.keyName= :") && value.where.contains("j1.floatValue< :"), value.where);
        assertEquals(9.5f, value.param("value"));
        // With a null key, the negation subquery matches the string value alone. It is correlated
        // on j1's publication, so the same item id in another publication does not count.
        Translation notValue = new Translation(new CustomMetaValueCriteria(null, "red", Criteria.NOT_EQUAL));
        assertTrue(notValue.where.contains("NOT IN (select distinct cm.itemId from CustomMetaValue cm  where cm.publicationId=j1.publicationId AND cm.stringValue= :"), notValue.where);

        Translation legacy = new Translation(new LegacyCustomMetaValueCriteria("tags", "red"));
        // The legacy criteria binds two LIKE patterns, one for the value at the start and one for
        // it at the end of a comma-separated list.
        assertEquals("red, %", legacy.param("valueStart"));
        assertEquals("%, red", legacy.param("valueEnd"));

        Translation strict = new Translation(new MetadataRangeCriteria(null, 1f, 5f, false));
        // Exclusive bounds render as > and <, and the parameter names carry running numbers, here
        // 2 and 3.
        assertTrue(strict.where.endsWith("j1.floatValue>:beginrange2 AND j1.floatValue<:endrange3"), strict.where);
        Translation inclusive = new Translation(new MetadataRangeCriteria("price", 1f, 5f, true));
        // Inclusive bounds switch to >=, and a given key adds a keyName condition.
        assertTrue(inclusive.where.contains("j1.floatValue>=:") && inclusive.where.contains("j1.keyName= :"), inclusive.where);
    }

    @Test
    void categorizationAndTaxonomyCriteria() throws CriteriaException
    {
        Translation categorization = new Translation(new CategorizationCriteria(1, "Colors", "red", "blue"));
        // Each keyword gets its own RelatedKeyword join, numbered from 0, so both must hold for
        // the same item. Two keywords yield six parameters.
        assertEquals(",RelatedKeyword as j1KEYWORD0,RelatedKeyword as j1KEYWORD1", categorization.from);
        assertEquals(6, categorization.params.size());

        Translation notCategory = new Translation(new CategoryCriteria("Colors", Criteria.NOT_EQUAL));
        // A negated category also becomes a not in subquery.
        assertTrue(notCategory.where.contains(" not in (select rk.categoryName"), notCategory.where);

        Translation keywords = new Translation(new KeywordCriteria("Colors", new String[] {"red", "blue", "green"}));
        // Several names for one category become a single in list, not one join per name.
        assertTrue(keywords.where.contains("j1.keywordName in (:"), keywords.where);
        assertEquals(4, keywords.params.size());

        Translation branches = new Translation(new StructureGroupCriteria("tcm:1-5-4", true));
        // Branch search compares the left numbers of the nested ranges. The structure group id, 5,
        // is read from its URI.
        assertTrue(branches.where.contains("j1SG1.left>=j1SG.left"), branches.where);
        assertEquals(5, branches.param("keywordid"));

        Translation taxonomy = new Translation(new TaxonomyKeywordCriteria("tcm:1-7-512", "tcm:1-8-1024", true));
        // With descendants, the taxonomy tree is joined, and both ids, 7 and 8, come from the
        // URIs.
        assertTrue(taxonomy.from.contains("TaxonomyItem as j1TK1"), taxonomy.from);
        assertEquals(7, taxonomy.param("taxonomyId"));
        assertEquals(8, taxonomy.param("keywordId"));
        Translation keyword = new Translation(new TaxonomyKeywordCriteria("tcm:1-7-512", "tcm:1-8-1024", false));
        // Without descendants, only the item's keywords are joined.
        assertEquals(",RelatedKeyword as j1", keyword.from);
        // A keyword that is not a TCM URI is rejected when translating, not when the criteria is
        // constructed.
        assertThrows(CriteriaException.class, () -> new Translation(new TaxonomyKeywordCriteria("tcm:1-7-512", "keyword", false)));
    }

    @Test
    void publicationCriteria() throws CriteriaException
    {
        Translation key = new Translation(new PublicationKeyCriteria("site"));
        assertEquals(",Publication as j1PUB1", key.from);
        // The whole text is fixed: the publication join is tied to im.publicationId, and the
        // parameter name carries the running number 2.
        assertEquals("im.publicationId=j1PUB1.id AND j1PUB1.key=:key2", key.where);
        Translation url = new Translation(new PublicationURLCriteria("/site", Criteria.NOT_EQUAL));
        // NOT_EQUAL renders as <>.
        assertTrue(url.where.endsWith("j1PUB1.publicationUrl<>:publicationUrl2"), url.where);
    }

    @Test
    void operatorsShareJoinsOnlyUnderOr() throws CriteriaException
    {
        // Under OR, the two keyword criteria share one RelatedKeyword join. split(...).length - 1
        // counts occurrences, since one occurrence splits the text into two pieces.
        Translation or = new Translation(new OrCriteria(new KeywordCriteria(null, "red"), new KeywordCriteria(null, "blue"), new ItemTypeCriteria(16)));
        assertEquals(1, or.from.split("RelatedKeyword").length - 1, or.from);
        assertTrue(or.where.startsWith("(") && or.where.contains(" OR "), or.where);

        // Under AND, each keyword criteria keeps its own join, while the two schema criteria
        // inside the nested OR share one ComponentMeta join.
        Translation and = new Translation(new AndCriteria(new KeywordCriteria(null, "red"), new KeywordCriteria(null, "blue"),
                new OrCriteria(new ItemSchemaCriteria(3), new ItemSchemaCriteria(4))));
        assertEquals(2, and.from.split("RelatedKeyword").length - 1, and.from);
        assertEquals(1, and.from.split("ComponentMeta").length - 1, and.from);

        // In and NotIn wrap their criteria as item id subqueries. The four parameters match the
        // four compared values: 16, a, b and 64.
        Translation in = new Translation(new AndCriteria(new ItemTypeCriteria(16),
                new InCriteria(new ItemTitleCriteria("a")), new NotInCriteria(new OrCriteria(new ItemTitleCriteria("b"), new ItemTypeCriteria(64)))));
        assertTrue(in.where.contains("im.itemId IN (select im.itemId from ItemMeta im where im.title= :"), in.where);
        assertTrue(in.where.contains("im.itemId NOT IN (select im.itemId from ItemMeta im"), in.where);
        assertEquals(4, in.params.size());
    }

    @Test
    void errorPaths()
    {
        // A strategy for item types rejects a title criteria in its constructor.
        assertThrows(CriteriaException.class, () -> new ItemTypeCriteriaStrategy(new ItemTitleCriteria("a"), new QueryNumberGenerator()));
        // A date written in words cannot be parsed and fails translation.
        assertThrows(CriteriaException.class, () -> new Translation(new ItemCreationDateCriteria("1 March 2024", Criteria.EQUAL)));
        // Unlike a schema title, an item title refuses LIKE, throwing IllegalArgumentException
        // from its constructor.
        assertThrows(IllegalArgumentException.class, () -> new ItemTitleCriteria("a%", Criteria.LIKE));
        // A criteria whose name no strategy handles fails translation.
        assertThrows(CriteriaException.class, () -> new Translation(new Criteria("UnknownCriteria")));
    }
}
