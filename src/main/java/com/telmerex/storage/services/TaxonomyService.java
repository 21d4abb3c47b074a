package com.telmerex.storage.services;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.generators.dao.QueryDAO;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.filters.DepthFilter;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads taxonomies, their keywords and the keywords of items from the broker storage, through the
 * query DAO. A taxonomy is stored as a nested set of TaxonomyItem rows (the root's id is the
 * taxonomy id); the keywords of items are RelatedKeyword rows.
 */
public class TaxonomyService
{
    public static final int TAXONOMY_TYPE = 512;
    public static final int KEYWORD_TYPE = 1024;

    private static final String TREE_ITEMS = "select t from TaxonomyItem t where t.publicationId=:publicationId and t.taxonomyId=:taxonomyId";

    private final int publicationId;

    public TaxonomyService(int publicationId)
    {
        this.publicationId = publicationId;
    }

    /**
     * @return the URIs of the taxonomies of a publication
     */
    public List<TCMURI> findTaxonomies(int publicationId) throws StorageException
    {
        List<TCMURI> taxonomies = new ArrayList<TCMURI>();
        Map<String, Object> params = params(publicationId);
        params.put("itemType", TAXONOMY_TYPE);
        for (Object taxonomyId : query("select distinct t.taxonomyId from TaxonomyItem t where t.publicationId=:publicationId"
                + " and t.id=t.taxonomyId and t.itemType=:itemType order by t.taxonomyId", params))
        {
            taxonomies.add(new TCMURI(publicationId, (Integer) taxonomyId, TAXONOMY_TYPE, 0));
        }
        return taxonomies;
    }

    /**
     * Reads the keywords around a context element of a taxonomy, top one first and in tree order.
     *
     * @param contextId        id of the context element (a keyword, or the taxonomy itself)
     * @param contextType      item type of the context element
     * @param selectedKeywords when given, only the branches below the context element that hold a
     *                         keyword of an item tagged with all of them are read
     * @param filterContext    the limits of the filters, see {@link DepthFilter}
     * @return the keywords, empty when the context element is not found
     */
    public List<Keyword> findTaxonomy(int publicationId, int taxonomyId, int contextId, int contextType, Keyword[] selectedKeywords,
            Map<String, Object> filterContext) throws StorageException
    {
        Map<String, Object> params = params(publicationId);
        params.put("taxonomyId", taxonomyId);
        params.put("contextId", contextId);
        params.put("contextType", contextType);
        List<TaxonomyItem> contexts = query(TREE_ITEMS + " and t.id=:contextId and t.itemType=:contextType order by t.left", params);
        if (contexts.isEmpty())
        {
            return new ArrayList<Keyword>();
        }
        TaxonomyItem context = contexts.get(0);
        int levelsBelow = (Integer) filterContext.getOrDefault(DepthFilter.LEVELS_BELOW, -1);
        params.remove("contextId");
        params.remove("contextType");
        params.put("left", context.getLeft());
        params.put("right", context.getRight());
        params.put("maxDepth", levelsBelow < 0 ? Integer.MAX_VALUE : context.getDepth() + levelsBelow);
        params.put("minDepth", context.getDepth() - (Integer) filterContext.getOrDefault(DepthFilter.LEVELS_ABOVE, 0));
        List<TaxonomyItem> items = query(TREE_ITEMS + " and ((t.left>=:left and t.right<=:right and t.depth<=:maxDepth)"
                + " or (t.left<:left and t.right>:right and t.depth>=:minDepth)) order by t.left", params);
        List<TaxonomyItem> tagged = null;
        if (selectedKeywords != null && selectedKeywords.length > 0)
        {
            Set<Integer> taggedIds = findKeywordsTaggedWith(selectedKeywords);
            tagged = new ArrayList<TaxonomyItem>();
            if (!taggedIds.isEmpty())
            {
                params = params(publicationId);
                params.put("taxonomyId", taxonomyId);
                params.put("taggedIds", new ArrayList<Integer>(taggedIds));
                tagged = query(TREE_ITEMS + " and t.id in (:taggedIds)", params);
            }
        }
        List<Keyword> keywords = new ArrayList<Keyword>();
        for (TaxonomyItem item : items)
        {
            if (tagged == null || item.getLeft() <= context.getLeft() || containsAny(item, tagged))
            {
                keywords.add(toKeyword(item, null));
            }
        }
        return keywords;
    }

    /**
     * @return the keyword once for every place it stands in its taxonomy, each with its parent there
     */
    public List<Keyword> findTaxonomyKeyword(int publicationId, int keywordId, int itemType) throws StorageException
    {
        Map<String, Object> params = params(publicationId);
        params.put("keywordId", keywordId);
        params.put("itemType", itemType);
        List<TaxonomyItem> items = query("select t from TaxonomyItem t where t.publicationId=:publicationId and t.id=:keywordId and t.itemType=:itemType order by t.left", params);
        Map<Integer, String> parentNames = new HashMap<Integer, String>();
        List<Integer> parentIds = new ArrayList<Integer>();
        for (TaxonomyItem item : items)
        {
            parentIds.add(item.getParentId());
        }
        if (!parentIds.isEmpty())
        {
            params = params(publicationId);
            params.put("parentIds", parentIds);
            for (Object parent : query("select t from TaxonomyItem t where t.publicationId=:publicationId and t.id in (:parentIds)", params))
            {
                parentNames.put(((TaxonomyItem) parent).getId(), ((TaxonomyItem) parent).getName());
            }
        }
        List<Keyword> keywords = new ArrayList<Keyword>();
        for (TaxonomyItem item : items)
        {
            keywords.add(toKeyword(item, parentNames.get(item.getParentId())));
        }
        return keywords;
    }

    /**
     * @return the keywords of one taxonomy that the given items are tagged with
     */
    public List<Keyword> findTaxonomyKeywordsByContent(int publicationId, int taxonomyId, int[] itemIds, int itemType) throws StorageException
    {
        return findKeywordsByContent(publicationId, taxonomyId, itemIds, itemType);
    }

    /**
     * @return the keywords of all taxonomies that the given items are tagged with
     */
    public List<Keyword> findTaxonomyKeywordsByContent(int publicationId, int[] itemIds, int itemType) throws StorageException
    {
        return findKeywordsByContent(publicationId, null, itemIds, itemType);
    }

    private List<Keyword> findKeywordsByContent(int publicationId, Integer taxonomyId, int[] itemIds, int itemType) throws StorageException
    {
        Map<String, Object> params = params(publicationId);
        List<Integer> itemIdList = new ArrayList<Integer>();
        for (int itemId : itemIds)
        {
            itemIdList.add(itemId);
        }
        params.put("itemIds", itemIdList);
        params.put("itemType", itemType);
        params.put("keywordType", KEYWORD_TYPE);
        String taxonomyCondition = "";
        if (taxonomyId != null)
        {
            params.put("taxonomyId", taxonomyId);
            taxonomyCondition = " and t.taxonomyId=:taxonomyId";
        }
        List<Object[]> rows = query("select distinct t.id, t.taxonomyId, t.name from TaxonomyItem t, RelatedKeyword r"
                + " where r.publicationId=:publicationId and r.itemId in (:itemIds) and r.itemType=:itemType"
                + " and t.publicationId=r.publicationId and t.id=r.keywordId and t.itemType=:keywordType" + taxonomyCondition
                + " order by t.taxonomyId, t.id", params);
        List<Keyword> keywords = new ArrayList<Keyword>();
        for (Object[] row : rows)
        {
            keywords.add(new Keyword(new TCMURI(publicationId, (Integer) row[0], KEYWORD_TYPE, 0).toString(),
                    new TCMURI(publicationId, (Integer) row[1], TAXONOMY_TYPE, 0).toString(), (String) row[2]));
        }
        return keywords;
    }

    /**
     * @return the ids of the keywords on the items that are tagged with every selected keyword
     */
    private Set<Integer> findKeywordsTaggedWith(Keyword[] selectedKeywords) throws StorageException
    {
        Set<Integer> itemIds = null;
        for (Keyword selectedKeyword : selectedKeywords)
        {
            Map<String, Object> params = params(publicationId);
            try
            {
                params.put("keywordId", new TCMURI(selectedKeyword.getKeywordURI()).getItemId());
            }
            catch (ParseException e)
            {
                throw new StorageException("Invalid URI of selected keyword " + selectedKeyword, e);
            }
            Set<Integer> tagged = new LinkedHashSet<Integer>(this.<Integer>query(
                    "select r.itemId from RelatedKeyword r where r.publicationId=:publicationId and r.keywordId=:keywordId", params));
            if (itemIds == null)
                itemIds = tagged;
            else
                itemIds.retainAll(tagged);
        }
        if (itemIds.isEmpty())
        {
            return itemIds;
        }
        Map<String, Object> params = params(publicationId);
        params.put("itemIds", new ArrayList<Integer>(itemIds));
        return new LinkedHashSet<Integer>(this.<Integer>query(
                "select distinct r.keywordId from RelatedKeyword r where r.publicationId=:publicationId and r.itemId in (:itemIds)", params));
    }

    /**
     * @return whether one of the given items stands at or below the item in the tree
     */
    private static boolean containsAny(TaxonomyItem item, List<TaxonomyItem> candidates)
    {
        for (TaxonomyItem candidate : candidates)
        {
            if (candidate.getLeft() >= item.getLeft() && candidate.getRight() <= item.getRight())
            {
                return true;
            }
        }
        return false;
    }

    private Keyword toKeyword(TaxonomyItem item, String parentName)
    {
        String taxonomyURI = new TCMURI(item.getPublicationId(), item.getTaxonomyId(), TAXONOMY_TYPE, 0).toString();
        Keyword keyword = new Keyword(new TCMURI(item.getPublicationId(), item.getId(), item.getItemType(), 0).toString(), taxonomyURI, item.getName());
        if (item.getParentId() != 0)
        {
            int parentType = item.getParentId() == item.getTaxonomyId() ? TAXONOMY_TYPE : KEYWORD_TYPE;
            keyword.setParentKeyword(new Keyword(new TCMURI(item.getPublicationId(), item.getParentId(), parentType, 0).toString(), taxonomyURI, parentName), true);
        }
        return keyword;
    }

    private static Map<String, Object> params(int publicationId)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("publicationId", publicationId);
        return params;
    }

    private <T> List<T> query(String queryString, Map<String, Object> params) throws StorageException
    {
        QueryDAO queryDAO = (QueryDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.QUERY);
        return queryDAO.listQuery(queryString, params, -1, -1);
    }
}
