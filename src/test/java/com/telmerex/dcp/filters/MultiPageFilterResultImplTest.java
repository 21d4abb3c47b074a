/*
 * Checks that MultiPageFilterResultImpl splits an array of component URIs into pages of a fixed
 * size. Its paging calls move a current page index, return true only when they move, and
 * componentsOnPage exposes the slice of the current page.
 */
package com.telmerex.dcp.filters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MultiPageFilterResultImplTest
{
    /**
     * Builds count component URIs numbered from 0, so entry i is tcm:1-i-16.
     */
    private static String[] results(int count)
    {
        String[] results = new String[count];
        for (int i = 0; i < count; i++)
        {
            results[i] = "tcm:1-" + i + "-16";
        }
        return results;
    }

    @Test
    void walksForwardAndBackThroughThePages()
    {
        // 120 items at 50 per page give pages of 50, 50 and 20, numbered 0 to 2.
        MultiPageFilterResult result = new MultiPageFilterResultImpl(results(120), 50);
        assertEquals(3, result.getNumberOfPages());
        assertTrue(result.isFirstPage());
        assertEquals("tcm:1-0-16", result.getComponentIds()[0]);
        assertEquals(50, result.componentsOnPage().length);
        assertTrue(result.nextPage());
        assertEquals("tcm:1-50-16", result.componentsOnPage()[0]);
        assertEquals(50, result.componentsOnPage().length);
        assertTrue(result.nextPage());
        assertTrue(result.isLastPage());
        assertEquals(20, result.componentsOnPage().length);
        assertEquals("tcm:1-119-16", result.componentsOnPage()[19]);
        // nextPage on the last page returns false and stays there, as previousPage does on page 0.
        assertFalse(result.nextPage());
        assertTrue(result.previousPage());
        assertEquals(1, result.getCurrentPageId());
        assertTrue(result.previousPage());
        assertFalse(result.previousPage());
        result.lastPage();
        assertEquals(2, result.getCurrentPageId());
        assertEquals(20, result.componentsOnPage().length);
        result.firstPage();
        assertArrayEquals(java.util.Arrays.copyOf(results(120), 50), result.componentsOnPage());
    }

    @Test
    void fullLastPageAndEmptyResult()
    {
        // 100 items fill exactly two pages, so no empty third page is made.
        MultiPageFilterResult full = new MultiPageFilterResultImpl(results(100), 50);
        assertEquals(2, full.getNumberOfPages());
        assertTrue(full.nextPage());
        assertFalse(full.nextPage());
        full.lastPage();
        assertEquals(50, full.componentsOnPage().length);

        // An empty array still counts one page; lastPage lands on page 0, which holds nothing.
        MultiPageFilterResult empty = new MultiPageFilterResultImpl(new String[0], 50);
        assertEquals(1, empty.getNumberOfPages());
        assertFalse(empty.nextPage());
        empty.lastPage();
        assertTrue(empty.isFirstPage());
        assertEquals(0, empty.componentsOnPage().length);
    }
}
