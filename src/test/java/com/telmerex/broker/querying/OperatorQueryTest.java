/*
 * Checks that AND, OR, IN and NOT IN criteria find the right items in the broker database. The
 * criteria are built from item type, schema and custom metadata criteria. One test fills storage
 * with two components carrying color and size metadata, plus one page. It then runs each criteria
 * through assertFinds, which compares the found URIs as sets, so the order of the results does not
 * matter.
 */
package com.telmerex.broker.querying;

import static com.telmerex.broker.querying.QueryRun.assertFinds;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.ItemSchemaCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.operators.AndCriteria;
import com.telmerex.broker.querying.criteria.operators.InCriteria;
import com.telmerex.broker.querying.criteria.operators.NotInCriteria;
import com.telmerex.broker.querying.criteria.operators.OrCriteria;
import com.telmerex.storage.ComponentMeta;
import com.telmerex.storage.CustomMetaValue;
import com.telmerex.storage.PageMeta;
import com.telmerex.storage.TestStorage;

import org.junit.jupiter.api.Test;

/**
 * Q6: AND, OR, IN and NOT IN, run against the broker database.
 */
class OperatorQueryTest
{
    /**
     * URIs of the stored items, named after their color and size metadata; components carry type
     * 16 and the page type 64.
     */
    private static final String RED_L = "tcm:1-1-16";
    private static final String BLUE_M = "tcm:1-2-16";
    private static final String PAGE = "tcm:1-3-64";

    /**
     * Builds an equality match on one custom metadata key and value.
     */
    private static Criteria meta(String key, String value)
    {
        return new CustomMetaValueCriteria(key, value, Criteria.EQUAL);
    }

    @Test
    void operators() throws StorageException
    {
        // Component 1 has schema 100 with color red and size L, component 2 has schema 101 with
        // blue and M, and the page has no metadata.
        TestStorage.replaceWith(new ComponentMeta(1, 1, "a", 100, false), new ComponentMeta(1, 2, "b", 101, false),
                new PageMeta(1, 3, "c", "/c.html", "c.html", 400),
                new CustomMetaValue(1, 1, 16, "color", "red"), new CustomMetaValue(1, 1, 16, "size", "L"),
                new CustomMetaValue(1, 2, 16, "color", "blue"), new CustomMetaValue(1, 2, 16, "size", "M"));

        // Both children hold for component 2 only: type 16 and schema 101.
        assertFinds(new AndCriteria(new ItemTypeCriteria(16), new ItemSchemaCriteria(101)), BLUE_M);
        // under AND each child of one kind needs a joined row of its own
        assertFinds(new AndCriteria(meta("color", "red"), meta("size", "L")), RED_L);
        // No item has red together with M, so the result is empty.
        assertFinds(new AndCriteria(meta("color", "red"), meta("size", "M")));
        // under OR children of one kind share one join
        assertFinds(new OrCriteria(meta("color", "red"), meta("color", "blue")), RED_L, BLUE_M);
        // OR across different kinds: the page matches by type 64, component 1 by schema 100.
        assertFinds(new OrCriteria(new ItemTypeCriteria(64), new ItemSchemaCriteria(100)), RED_L, PAGE);
        // Nested OR inside AND: component 2 matches by size M and component 1 by schema 100, while
        // the page fails the type 16 test.
        assertFinds(new AndCriteria(new ItemTypeCriteria(16), new OrCriteria(meta("size", "M"), new ItemSchemaCriteria(100))), RED_L, BLUE_M);

        assertFinds(new InCriteria(meta("color", "red")), RED_L);
        // NOT IN keeps every item outside the sub query, including the page, which has no metadata
        // at all.
        assertFinds(new NotInCriteria(meta("color", "red")), BLUE_M, PAGE);
        // two sub queries and the outer query each name their own parameters
        assertFinds(new AndCriteria(new InCriteria(new ItemTypeCriteria(16)), new NotInCriteria(new AndCriteria(meta("color", "red"), meta("size", "L")))),
                BLUE_M);
    }
}
