/*
 * Runs metadata criteria against the stored custom meta values of four items. The URIs expected
 * for each criteria show which key, value type and comparison it uses. Item 4 has no metadata and
 * is never expected, not even for negations. The second test repeats item id 1 in two publications
 * to show that negated metadata is judged per publication.
 */
package com.telmerex.broker.querying;

import static com.telmerex.broker.querying.QueryRun.assertFinds;
import static com.telmerex.broker.querying.QueryRun.date;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyStringCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.metadata.LegacyCustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.metadata.MetadataRangeCriteria;
import com.telmerex.storage.CustomMetaValue;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.TestStorage;

import org.junit.jupiter.api.Test;

/**
 * Q3: metadata criteria, run against the broker database.
 */
class MetadataCriteriaQueryTest
{
    private static final String RED = "tcm:1-1-16";
    private static final String BLUE = "tcm:1-2-16";
    private static final String TAGGED = "tcm:1-3-64";

    @Test
    void metadataCriteria() throws StorageException
    {
        // RED has color red, price 5 and weight 10; BLUE has color blue, price 15 and an expires
        // date; TAGGED has the list red, green and price 10.
        TestStorage.replaceWith(new ItemMeta(1, 1, 16, "a"), new ItemMeta(1, 2, 16, "b"), new ItemMeta(1, 3, 64, "c"), new ItemMeta(1, 4, 16, "none"),
                new CustomMetaValue(1, 1, 16, "color", "red"), new CustomMetaValue(1, 1, 16, "price", 5f), new CustomMetaValue(1, 1, 16, "weight", 10f),
                new CustomMetaValue(1, 2, 16, "color", "blue"), new CustomMetaValue(1, 2, 16, "price", 15f),
                new CustomMetaValue(1, 2, 16, "expires", date(2)),
                new CustomMetaValue(1, 3, 64, "tags", "red, green"), new CustomMetaValue(1, 3, 64, "price", 10f));

        assertFinds(new CustomMetaKeyCriteria("tags"), TAGGED);
        // TAGGED is found as the one item that has metadata but no color key. Item 4, which has no
        // metadata, is not.
        assertFinds(new CustomMetaKeyCriteria("color", Criteria.NOT_EQUAL), TAGGED);
        // Given blue, a stored value rather than a key, it finds BLUE.
        assertFinds(new CustomMetaKeyStringCriteria("blue"), BLUE);
        assertFinds(new CustomMetaValueCriteria("color", "red", Criteria.EQUAL), RED);
        // Only price counts: RED's weight of 10 is ignored, while BLUE's 15 and TAGGED's 10 meet
        // the bound.
        assertFinds(new CustomMetaValueCriteria("price", 10f, Criteria.GREATER_OR_EQUAL_THAN), BLUE, TAGGED);
        // Only items with a color value are candidates, so TAGGED, which has none, is not found.
        assertFinds(new CustomMetaValueCriteria("color", "red", Criteria.NOT_EQUAL), BLUE);
        // TAGGED's price of 10 excludes it; RED's weight of 10 does not affect RED.
        assertFinds(new CustomMetaValueCriteria("price", 10f, Criteria.NOT_EQUAL), RED, BLUE);
        // the legacy criteria finds the value alone or as an entry of a comma list
        assertFinds(new LegacyCustomMetaValueCriteria("color", "red"), RED);
        assertFinds(new LegacyCustomMetaValueCriteria("tags", "green"), TAGGED);
        // Without a key, red matches RED's exact value and the start of TAGGED's list.
        assertFinds(new LegacyCustomMetaValueCriteria(null, "red"), RED, TAGGED);
        assertFinds(new MetadataRangeCriteria("price", 5f, 10f, true), RED, TAGGED);
        // Exclusive bounds drop both 5 and 15, leaving TAGGED's 10.
        assertFinds(new MetadataRangeCriteria("price", 5f, 15f, false), TAGGED);
        // Date values compare as well: BLUE's expires date lies strictly between days 1 and 3.
        assertFinds(new MetadataRangeCriteria(null, date(1), date(3), false), BLUE);
    }

    @Test
    void negatedMetadataLooksAtTheItemInItsOwnPublication() throws StorageException
    {
        TestStorage.replaceWith(new ItemMeta(1, 1, 16, "a"), new ItemMeta(2, 1, 16, "a"),
                new CustomMetaValue(1, 1, 16, "color", "red"), new CustomMetaValue(1, 1, 16, "size", 5f), new CustomMetaValue(2, 1, 16, "color", "blue"));

        // Size belongs to item 1 only in publication 1, so publication 2's item 1 is the one
        // found.
        assertFinds(new CustomMetaKeyCriteria("size", Criteria.NOT_EQUAL), "tcm:2-1-16");
        // Red is stored only for publication 1's item 1, so publication 2's item 1, whose color is
        // blue, is the one found.
        assertFinds(new CustomMetaValueCriteria("color", "red", Criteria.NOT_EQUAL), "tcm:2-1-16");
    }
}
