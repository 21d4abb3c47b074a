/*
 * Checks that broker queries order their results by each sort column in both directions and by
 * several sort parameters in turn. It also checks that limit and paging filters cut the sorted
 * list. Before each test, storage is replaced with three pages spread over three publications, two
 * components, the three publications and a float rank per page. The page values are chosen so that
 * each column yields a different order. assertSorts runs a query ascending and then descending and
 * expects the exact reverse, so every expected order must be strict, with no ties.
 */
package com.telmerex.broker.querying;

import static com.telmerex.broker.querying.QueryRun.date;
import static com.telmerex.broker.querying.QueryRun.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.broker.querying.filter.LimitFilter;
import com.telmerex.broker.querying.filter.PagingFilter;
import com.telmerex.broker.querying.sorting.SortColumn;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.Sorting;
import com.telmerex.broker.querying.sorting.column.CustomMetaKeyColumn;
import com.telmerex.storage.ComponentMeta;
import com.telmerex.storage.CustomMetaValue;
import com.telmerex.storage.PageMeta;
import com.telmerex.storage.Publication;
import com.telmerex.storage.TestStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Q7 and Q8: sorting on every column, limit and paging, run against the broker database.
 */
class SortingQueryTest
{
    /**
     * Page URIs named by letter, not by id: P is item 5 in publication 1, Q is item 6 in
     * publication 2 and R is item 4 in publication 3; KILO and LIMA are components.
     */
    private static final String P = "tcm:1-5-64";
    private static final String Q = "tcm:2-6-64";
    private static final String R = "tcm:3-4-64";
    private static final String KILO = "tcm:1-7-16";
    private static final String LIMA = "tcm:1-8-16";
    private static final Criteria PAGES = new ItemTypeCriteria(64);

    /**
     * @param values major and minor version, owning publication, trustee, then the days of creation,
     *               initial publish, last publish and modification
     */
    private static PageMeta page(int publicationId, int itemId, String title, String url, String fileName, int templateId, int... values)
    {
        PageMeta page = new PageMeta(publicationId, itemId, title, url, fileName, templateId);
        // values is read by position, so callers must pass at least eight numbers; the four days
        // are turned into dates through QueryRun.date.
        page.setVersioning(values[0], values[1], values[2], values[3]);
        page.setDates(date(values[4]), date(values[5]), date(values[6]), date(values[7]));
        return page;
    }

    /** Three pages in three publications, each column ordering them differently, and two components. */
    @BeforeEach
    void store() throws StorageException
    {
        // Example for major version: P has 3, Q has 1 and R has 2, so ascending gives Q, R, P, as
        // expected in everyColumnSortsBothWays.
        TestStorage.replaceWith(page(1, 5, "Alpha", "/c.html", "b.html", 20, 3, 3, 2, 2, 1, 3, 2, 1),
                page(2, 6, "Charlie", "/a.html", "a.html", 30, 1, 2, 1, 3, 2, 1, 3, 3),
                page(3, 4, "Bravo", "/b.html", "c.html", 10, 2, 1, 3, 1, 3, 2, 1, 2),
                new ComponentMeta(1, 7, "Kilo", 50, false), new ComponentMeta(1, 8, "Lima", 40, false),
                new Publication(1, "one", "Zeta", "", "", "", ""), new Publication(2, "two", "Alpha", "", "", "", ""),
                new Publication(3, "three", "Mid", "", "", "", ""),
                new CustomMetaValue(1, 5, 64, "rank", 2f), new CustomMetaValue(2, 6, 64, "rank", 3f), new CustomMetaValue(3, 4, 64, "rank", 1f));
    }

    private static Sorting sorting(SortColumn column, boolean ascending)
    {
        Sorting sorting = new Sorting();
        sorting.addSortParameter(new SortParameter(column, ascending ? SortParameter.ASCENDING : SortParameter.DESCENDING));
        return sorting;
    }

    /**
     * ascending lists the expected order, and the descending run is compared with a reversed copy
     * of it.
     */
    private static void assertSorts(Criteria criteria, SortColumn column, String... ascending) throws StorageException
    {
        assertArrayEquals(ascending, run(criteria, sorting(column, true), null), column.getSortingName());
        List<String> descending = Arrays.asList(ascending.clone());
        Collections.reverse(descending);
        assertArrayEquals(descending.toArray(), run(criteria, sorting(column, false), null), column.getSortingName());
    }

    @Test
    void everyColumnSortsBothWays() throws StorageException
    {
        // Item ids are 4 for R, 5 for P and 6 for Q, giving R, P, Q.
        assertSorts(PAGES, SortParameter.ITEMS_ITEM_REFERENCE_ID, R, P, Q);
        assertSorts(PAGES, SortParameter.ITEMS_PUBLICATION_ID, P, Q, R);
        assertSorts(PAGES, SortParameter.ITEMS_MAJOR_VERSION, Q, R, P);
        assertSorts(PAGES, SortParameter.ITEMS_MINOR_VERSION, R, Q, P);
        assertSorts(PAGES, SortParameter.ITEMS_OWNING_PUBLICATION_ID, Q, P, R);
        assertSorts(PAGES, SortParameter.ITEMS_TRUSTEE, R, P, Q);
        assertSorts(PAGES, SortParameter.ITEMS_TITLE, P, R, Q);
        assertSorts(PAGES, SortParameter.ITEMS_CREATION_DATE, P, Q, R);
        assertSorts(PAGES, SortParameter.ITEMS_INITIAL_PUBLICATION_DATE, Q, R, P);
        assertSorts(PAGES, SortParameter.ITEMS_LAST_PUBLISHED_DATE, R, P, Q);
        assertSorts(PAGES, SortParameter.ITEMS_MODIFICATION_DATE, P, R, Q);
        assertSorts(PAGES, SortParameter.ITEMS_URL, Q, R, P);
        // With null criteria the sorted result still holds only the three pages.
        assertSorts(null, SortParameter.ITEMS_URL, Q, R, P);
        assertSorts(PAGES, SortParameter.ITEMS_FILENAME, Q, P, R);
        assertSorts(PAGES, SortParameter.ITEMS_PAGE_TEMPLATE_ID, R, P, Q);
        // Sorts pages by the title of their publication: Alpha (publication 2) for Q, Mid
        // (publication 3) for R and Zeta (publication 1) for P.
        assertSorts(PAGES, SortParameter.PUBLICATIONS_TITLE, Q, R, P);
        // Sorts on the float value stored under the rank key: R has 1, P has 2 and Q has 3.
        assertSorts(PAGES, new CustomMetaKeyColumn("rank", MetadataType.FLOAT), R, P, Q);
        // Schema 40 for LIMA and schema 50 for KILO put LIMA first.
        assertSorts(new ItemTypeCriteria(16), SortParameter.ITEMS_SCHEMA_ID, LIMA, KILO);
    }

    @Test
    void severalParametersApplyInOrder() throws StorageException
    {
        // Item type first, then title: ascending puts components (16) before pages (64), and
        // descending titles give Lima, Kilo, then Charlie, Bravo, Alpha.
        Sorting sorting = sorting(SortParameter.ITEMS_ITEM_TYPE, true);
        sorting.addSortParameter(new SortParameter(SortParameter.ITEMS_TITLE, SortParameter.DESCENDING));
        assertArrayEquals(new String[] {LIMA, KILO, Q, R, P}, run(null, sorting, null));
        // Descending type puts the pages first, and ascending titles give Alpha, Bravo, Charlie,
        // then Kilo, Lima.
        sorting = sorting(SortParameter.ITEMS_ITEM_TYPE, false);
        sorting.addSortParameter(new SortParameter(SortParameter.ITEMS_TITLE, SortParameter.ASCENDING));
        assertArrayEquals(new String[] {P, R, Q, KILO, LIMA}, run(null, sorting, null));
    }

    @Test
    void limitAndPagingCutTheResult() throws StorageException
    {
        Sorting byId = sorting(SortParameter.ITEMS_ITEM_REFERENCE_ID, true);
        // Ordered by id the pages are R, P, Q, and a limit of 2 keeps the first two.
        assertArrayEquals(new String[] {R, P}, run(PAGES, byId, new LimitFilter(2)));
        // PagingFilter(1, 2) yields P and Q, the second and third of R, P, Q, while
        // PagingFilter(2, 5) yields only Q, since just one item is left from there.
        assertArrayEquals(new String[] {P, Q}, run(PAGES, byId, new PagingFilter(1, 2)));
        assertArrayEquals(new String[] {Q}, run(PAGES, byId, new PagingFilter(2, 5)));
    }
}
