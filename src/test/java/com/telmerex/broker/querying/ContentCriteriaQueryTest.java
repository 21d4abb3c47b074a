/*
 * Checks content and publication criteria against stored component, page, schema, binary,
 * component presentation and publication rows. Each assertFinds names the item URIs a criteria is
 * expected to return. The data is chosen so that the criteria single out different items: two
 * components carry dates in opposite order, and two publications differ in key, title, paths and
 * URLs. Both tests call store first, since each relies on exactly this data.
 */
package com.telmerex.broker.querying;

import static com.telmerex.broker.querying.QueryRun.assertFinds;
import static com.telmerex.broker.querying.QueryRun.date;
import static com.telmerex.broker.querying.QueryRun.day;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.BinaryTypeCriteria;
import com.telmerex.broker.querying.criteria.content.ContentItemCriteria;
import com.telmerex.broker.querying.criteria.content.ItemCreationDateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemInitialPublishDateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemLastPublishedDateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemModificationDateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemReferenceCriteria;
import com.telmerex.broker.querying.criteria.content.ItemSchemaCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTemplateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTitleCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.broker.querying.criteria.content.MultimediaCriteria;
import com.telmerex.broker.querying.criteria.content.PageTemplateCriteria;
import com.telmerex.broker.querying.criteria.content.PageURLCriteria;
import com.telmerex.broker.querying.criteria.content.PublicationCriteria;
import com.telmerex.broker.querying.criteria.content.SchemaTitleCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationKeyCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationMultimediaPathCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationMultimediaURLCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationPathCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationTitleCriteria;
import com.telmerex.broker.querying.criteria.publication.PublicationURLCriteria;
import com.telmerex.storage.BinaryMeta;
import com.telmerex.storage.ComponentMeta;
import com.telmerex.storage.ComponentPresentationMeta;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.PageMeta;
import com.telmerex.storage.Publication;
import com.telmerex.storage.Schema;
import com.telmerex.storage.TestStorage;

import org.junit.jupiter.api.Test;

/**
 * Q1, Q2 and Q5: content and publication criteria, run against the broker database.
 */
class ContentCriteriaQueryTest
{
    /**
     * Components 10 and 11 and pages 20 and 21 belong to publication 1; OTHER is the one item of
     * publication 2.
     */
    private static final String ARTICLE = "tcm:1-10-16";
    private static final String NEWS = "tcm:1-11-16";
    private static final String HOME = "tcm:1-20-64";
    private static final String CONTACT = "tcm:1-21-64";
    private static final String OTHER = "tcm:2-30-16";

    /** Two components whose dates run in opposite directions, two pages, and an item of publication 2. */
    private static void store() throws StorageException
    {
        // Schema 100 for ARTICLE and 101 for NEWS, matching the Schema rows titled Article and
        // News.
        ComponentMeta article = new ComponentMeta(1, 10, "Alpha", 100, true);
        // The assertions fix the order as creation, initial publish, last publish and
        // modification. ARTICLE gets days 1 to 4 and NEWS days 4 to 1, so no column holds the same
        // day for both.
        article.setDates(date(1), date(2), date(3), date(4));
        ComponentMeta news = new ComponentMeta(1, 11, "Beta", 101, false);
        news.setDates(date(4), date(3), date(2), date(1));
        // The pages carry templates 400 and 401. Component presentations link template 300 to
        // ARTICLE and 301 to NEWS, and only ARTICLE has binary metadata, of type image/png.
        TestStorage.replaceWith(article, news,
                new PageMeta(1, 20, "Gamma", "/index.html", "index.html", 400),
                new PageMeta(1, 21, "Delta", "/contact.html", "contact.html", 401),
                new ItemMeta(2, 30, 16, "Epsilon"),
                new Schema(1, 100, "Article"), new Schema(1, 101, "News"),
                new BinaryMeta(1, 10, "image/png"),
                new ComponentPresentationMeta(1, 10, 300, "HTML", "UTF-8", 1),
                new ComponentPresentationMeta(1, 11, 301, "HTML", "UTF-8", 1),
                new Publication(1, "one", "First", "/www/one", "/one", "/www/one/media", "/one/media"),
                new Publication(2, "two", "Second", "/www/two", "/two", "/www/two/media", "/two/media"));
    }

    @Test
    void contentCriteria() throws StorageException
    {
        store();
        // Only the two pages have item type 64.
        assertFinds(new ItemTypeCriteria(64), HOME, CONTACT);
        // ItemReferenceCriteria takes a bare item id, here NEWS's 11.
        assertFinds(new ItemReferenceCriteria(11), NEWS);
        assertFinds(new ItemSchemaCriteria(100), ARTICLE);
        assertFinds(new ItemTemplateCriteria(301), NEWS);
        // The item id taken from the template URI, 300, selects ARTICLE's presentation, just as
        // the bare id 301 selected NEWS's.
        assertFinds(new ItemTemplateCriteria("tcm:1-300-32"), ARTICLE);
        assertFinds(new PublicationCriteria(2), OTHER);
        assertFinds(new SchemaTitleCriteria("Article"), ARTICLE);
        // LIKE with a trailing % matches the schema title News.
        assertFinds(new SchemaTitleCriteria("New%", Criteria.LIKE), NEWS);
        assertFinds(new ItemTitleCriteria("Gamma"), HOME);
        // each date criteria reads its own column: on another one it would find the other component
        assertFinds(new ItemCreationDateCriteria(day(1), Criteria.EQUAL), ARTICLE);
        assertFinds(new ItemInitialPublishDateCriteria(day(3), Criteria.EQUAL), NEWS);
        // NEWS's last publish date is day 2 and ARTICLE's is day 3, so only NEWS is at or before
        // day 2.
        assertFinds(new ItemLastPublishedDateCriteria(day(2), Criteria.LESS_OR_EQUAL_THAN), NEWS);
        // ARTICLE's modification date is day 4 and NEWS's is day 1; only day 4 is after day 3.
        assertFinds(new ItemModificationDateCriteria(day(3), Criteria.GREATER_THAN), ARTICLE);
        // ARTICLE is the only component with binary metadata stored.
        assertFinds(new MultimediaCriteria(true), ARTICLE);
        assertFinds(new BinaryTypeCriteria("image/png"), ARTICLE);
        // 401 is CONTACT's page template.
        assertFinds(new PageTemplateCriteria(401), CONTACT);
        assertFinds(new PageURLCriteria("/index.html"), HOME);
        // A full item URI selects exactly that page.
        assertFinds(new ContentItemCriteria("tcm:1-21-64"), CONTACT);
    }

    @Test
    void publicationCriteria() throws StorageException
    {
        store();
        // Each criteria matches publication 2's value, so only that publication's single item,
        // OTHER, is found.
        assertFinds(new PublicationKeyCriteria("two"), OTHER);
        assertFinds(new PublicationTitleCriteria("Second"), OTHER);
        assertFinds(new PublicationPathCriteria("/www/two"), OTHER);
        assertFinds(new PublicationURLCriteria("/two"), OTHER);
        assertFinds(new PublicationMultimediaPathCriteria("/www/two/media"), OTHER);
        // NOT_EQUAL on publication 2's multimedia URL returns every item of publication 1,
        // components and pages alike.
        assertFinds(new PublicationMultimediaURLCriteria("/two/media", Criteria.NOT_EQUAL), ARTICLE, NEWS, HOME, CONTACT);
    }
}
