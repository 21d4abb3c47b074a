/*
 * Checks that StrategyConfigurationLoader gives a GeneratorStrategy whose order and select
 * expressions match for every sort column declared as a public static field of SortParameter. It
 * also checks a few concrete expressions and parameters, and that a column with no strategy is
 * refused with TelmerexReflectionException.
 */
package com.telmerex.broker.querying;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telmerex.broker.querying.generators.GeneratorStrategy;
import com.telmerex.broker.querying.sorting.SortColumn;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.column.CustomMetaKeyColumn;
import com.telmerex.util.TelmerexReflectionException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

class SortingStrategyTest
{
    @Test
    void everySortColumnHasAStrategy() throws Exception
    {
        int columns = 0;
        // getFields returns only public fields; only static ones that hold a SortColumn are
        // counted and checked.
        for (Field field : SortParameter.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof SortColumn)
            {
                GeneratorStrategy strategy = StrategyConfigurationLoader.getStrategy(new SortParameter((SortColumn) field.get(null), SortParameter.ASCENDING));
                // For each column, the ORDER expression must equal the SELECT expression built for
                // the same prefix.
                assertEquals(strategy.getOrder("SORT1"), strategy.getSelect("SORT1"));
                columns++;
            }
        }
        // Adding or removing a column constant in SortParameter changes this count of 17.
        assertEquals(17, columns);
        // Item columns are addressed through the im alias whatever the prefix, while URL uses the
        // given prefix as its alias.
        assertEquals("im.title", StrategyConfigurationLoader.getStrategy(new SortParameter(SortParameter.ITEMS_TITLE, SortParameter.DESCENDING)).getOrder("SORT1"));
        assertEquals("SORT1.url", StrategyConfigurationLoader.getStrategy(new SortParameter(SortParameter.ITEMS_URL, SortParameter.DESCENDING)).getOrder("SORT1"));

        // A custom metadata column picks its value field by type and passes its key as a parameter
        // whose name ends with the prefix.
        GeneratorStrategy custom = StrategyConfigurationLoader.getStrategy(new SortParameter(new CustomMetaKeyColumn("price", MetadataType.FLOAT), SortParameter.ASCENDING));
        assertEquals("SORT2.floatValue", custom.getOrder("SORT2"));
        assertEquals("price", custom.getParams("SORT2").get("sortingKeySORT2"));
    }

    @Test
    void aColumnWithoutStrategyIsRefused()
    {
        // An anonymous column for which no strategy is configured.
        SortColumn unknown = new SortColumn() { };
        assertThrows(TelmerexReflectionException.class, () -> StrategyConfigurationLoader.getStrategy(new SortParameter(unknown, SortParameter.ASCENDING)));
    }
}
