package com.telmerex.taxonomies;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.Query;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.operators.AndCriteria;
import com.telmerex.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria;
import com.telmerex.storage.services.TaxonomyService;
import com.telmerex.taxonomies.filters.TaxonomyFilter;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility that retrieves the {@link Keyword}s related to content items, and the content items related to {@link Keyword}s.
 * <br/><br/>
 * The manager makes use of the {@link TaxonomyService}.
 *
 * @see TaxonomyService
 */
public class TaxonomyRelationManager {

  // Class Logger.
  private static final Logger LOG = LoggerFactory.getLogger(TaxonomyRelationManager.class);

  /**
   * Retrieves the {@link Keyword}s of an item.
   *
   * @param contentURI      The URI of the item to retrieve the Keywords from.
   * @param contextKeywords The Keywords passed as selected Keywords when a taxonomyFilter is applied.
   * @param taxonomyFilter  The {@link TaxonomyFilter} to apply to the found Keywords, may be null.
   * @param itemType        The type of item.
   * @return All related keywords for the given contentURI, or null if none.
   */
  public Keyword[] getTaxonomyKeywords(String contentURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter, int itemType) {
    // No Taxonomy restriction applies, so Keywords from every Taxonomy are returned.
    return getTaxonomyKeywords(null, contentURI, contextKeywords, taxonomyFilter, itemType);
  }

  /**
   * Retrieves the {@link Keyword}s of one or more items.
   *
   * @param contentURIs     The URIs of all items to retrieve Keywords from.
   * @param contextKeywords The Keywords passed as selected Keywords when a taxonomyFilter is applied.
   * @param taxonomyFilter  The {@link TaxonomyFilter} to apply to the found Keywords, may be null.
   * @param itemType        The type of item.
   * @return All keywords for the given contentURIs, or null if none.
   */
  public Keyword[] getTaxonomyKeywords(String[] contentURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter, int itemType) {
    return getTaxonomyKeywords(null, contentURIs, contextKeywords, taxonomyFilter, itemType);
  }

  /**
   * Retrieves the {@link Keyword}s of an item.
   * Additionally this method allows limiting the Keywords to that of only one Taxonomy.
   *
   * @param taxonomyURI     The URI of the Taxonomy from which Keywords are to be retrieved, may be null.
   * @param contentURI      The URI of the item to retrieve the Keywords from.
   * @param contextKeywords The Keywords passed as selected Keywords when a taxonomyFilter is applied.
   * @param taxonomyFilter  The {@link TaxonomyFilter} to apply to the found Keywords, may be null.
   * @param itemType        The type of item.
   * @return All keywords for the given contentURI, or null if none.
   */
  public Keyword[] getTaxonomyKeywords(String taxonomyURI, String contentURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter, int itemType) {
    // The single URI becomes a one-element array.
    return getTaxonomyKeywords(taxonomyURI, new String[]{contentURI}, contextKeywords, taxonomyFilter, itemType);
  }

  /**
   * Retrieves the {@link Keyword}s of one or more items.
   * Additionally this method allows limiting the Keywords to that of only one Taxonomy.
   * <br/><br/>
   * If a TaxonomyFilter is given, each found {@link Keyword} is expanded using that filter.
   *
   * @param taxonomyURI     The URI of the Taxonomy from which Keywords are to be retrieved, may be null.
   * @param contentURIs     The URIs of all items to retrieve Keywords from.
   * @param contextKeywords The Keywords passed as selected Keywords when a taxonomyFilter is applied.
   * @param taxonomyFilter  The {@link TaxonomyFilter} to apply to the found Keywords, may be null.
   * @param itemType        The type of item.
   * @return All keywords for the given contentURIs, or null if none.
   */
  public Keyword[] getTaxonomyKeywords(String taxonomyURI, String[] contentURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter, int itemType) {

    // Null or empty contentURIs return null without any storage access. When URIs are given but no
    // Keywords exist, an empty array is returned instead, so null means either no input or a
    // failure.
    try {
      // Retrieve the Keywords from the database if content URIs are given
      if (contentURIs != null && contentURIs.length > 0) {
        int[] itemIdArray = new int[contentURIs.length];
        TCMURI parsedTCMURI;

        // Create the publicationId with an invalid default
        int publicationId = -1;

        // Collect the item IDs; the publication of the last URI is used
        for (int i = 0; i < contentURIs.length; i++) {
          // A URI that does not parse aborts the whole call and null is returned, even if the
          // other URIs were valid. All item IDs are looked up in one publication: with URIs from
          // publications 5 and 7, the items are searched in 7.
          parsedTCMURI = new TCMURI(contentURIs[i]);
          itemIdArray[i] = parsedTCMURI.getItemId();
          publicationId = parsedTCMURI.getPublicationId();
        }

        // Start creating the TaxonomyService
        TaxonomyService taxonomyService = new TaxonomyService(publicationId);

        // Retrieve all the Taxonomy Keywords by content URIs
        List<Keyword> foundKeywords = null;
        // Only the item ID of taxonomyURI is used. Its publication ID is ignored in favour of the
        // content's publication.
        if (taxonomyURI != null) {
          parsedTCMURI = new TCMURI(taxonomyURI);
          foundKeywords = taxonomyService.findTaxonomyKeywordsByContent(publicationId, parsedTCMURI.getItemId(), itemIdArray, itemType);
        } else {
          foundKeywords = taxonomyService.findTaxonomyKeywordsByContent(publicationId, itemIdArray, itemType);
        }

        LOG.debug("Found " + foundKeywords.size() + " related Keywords to the given content URIS");

        // Return the Keywords straight away, or create a filtered list
        if (taxonomyFilter != null) {
          LOG.debug("Applying the TaxonomyFilter, to the found filter to gain retrieve more Keywords");

          // Create a filtered Keyword list
          List<Keyword> completeKeywordList = new ArrayList<Keyword>();

          // Expand each found Keyword within its Taxonomy
          TaxonomyFactory taxonomyFactory = new TaxonomyFactory();
          for (Keyword taxonomyKeyword : foundKeywords) {
            // Each Keyword is replaced by the tree that starts at it, with contextKeywords as the
            // selected Keywords. The factory limits a filter without a DepthFilter to the first
            // level.
            taxonomyKeyword = taxonomyFactory.getTaxonomyKeywords(taxonomyKeyword.getTaxonomyURI(), taxonomyFilter, taxonomyKeyword.getKeywordURI(), contextKeywords);
            // Keywords for which the factory returns null, whether for an empty tree or a failure,
            // are dropped. The result can therefore be shorter than foundKeywords.
            if (taxonomyKeyword != null) {
              completeKeywordList.add(taxonomyKeyword);
            }
          }

          // Return the complete Keyword list
          return completeKeywordList.toArray(new Keyword[completeKeywordList.size()]);
        } else {
          // Without a filter the Keywords come back flat, in the order storage returned them.
          return foundKeywords.toArray(new Keyword[foundKeywords.size()]);
        }
      }
    } catch (ParseException e) {
      LOG.error("Unable to retrieve Keywords, because unable to parse the passed URIS", e);
    } catch (StorageException e) {
      LOG.error("Unable to retrieve Keywords, because of a StorageException", e);
    }
    LOG.debug("No Keywords where found, returning nothing");
    return null;
  }


  /**
   * Retrieves the URIs of the items which are associated with a given {@link Keyword}.
   *
   * @param taxonomyKeyword The {@link Keyword} to use to filter the results on.
   * @param includeBranches Whether the branches below the Keyword are included.
   * @return All found Taxonomy related item URIs.
   * @throws StorageException If the Query fails to execute.
   * @see com.telmerex.broker.querying.Query
   */
  public String[] getTaxonomyContent(Keyword taxonomyKeyword, boolean includeBranches) throws StorageException {
    // The single Keyword is wrapped in a one-element array, without additional criteria.
    return getTaxonomyContent(new Keyword[]{taxonomyKeyword}, includeBranches, null);
  }

  /**
   * Retrieves the URIs of the items which are associated with all given {@link Keyword}s.
   *
   * @param taxonomyKeywords All {@link Keyword}s to use to filter the results on.
   * @param includeBranches  Whether the branches below the Keywords are included.
   * @return All found Taxonomy related item URIs.
   * @throws StorageException If the Query fails to execute.
   * @see com.telmerex.broker.querying.Query
   */
  public String[] getTaxonomyContent(Keyword[] taxonomyKeywords, boolean includeBranches) throws StorageException {
    return getTaxonomyContent(taxonomyKeywords, includeBranches, null);
  }

  /**
   * Retrieves the URIs of the items which are associated with a given {@link Keyword},
   * optionally restricted by additional criteria.
   *
   * @param taxonomyKeyword     {@link Keyword} to use to filter the results on.
   * @param includeBranches     Whether the branches below the Keyword are included.
   * @param additionalCriteria Any additional criteria to combine with the Keyword criteria, may be null.
   * @return All found Taxonomy related item URIs.
   * @throws StorageException If the Query fails to execute.
   * @see com.telmerex.broker.querying.Query
   */
  public String[] getTaxonomyContent(Keyword taxonomyKeyword, boolean includeBranches, Criteria additionalCriteria) throws StorageException {
    return getTaxonomyContent(new Keyword[]{taxonomyKeyword}, includeBranches, additionalCriteria);
  }

  /**
   * Retrieves the URIs of the items which are associated with all given {@link Keyword}s,
   * optionally restricted by additional criteria.
   *
   * @param taxonomyKeywords    All {@link Keyword}s to use to filter the results on.
   * @param includeBranches     Whether the branches below the Keywords are included.
   * @param additionalCriteria Additional criteria to combine with the Keyword criteria, may be null.
   * @return All found Taxonomy related item URIs.
   * @throws StorageException If the Query fails to execute.
   * @see com.telmerex.broker.querying.Query
   */
  public String[] getTaxonomyContent(Keyword[] taxonomyKeywords, boolean includeBranches, Criteria additionalCriteria) throws StorageException {
    // Build a new query to retrieve the content for the Keywords
    Query query = new Query();
    LOG.debug("Starting to retrieve content based on keywords");
    List<Criteria> keywordCriteriaList = new ArrayList<Criteria>();
    // A null array throws a NullPointerException here, since only StorageException is declared.
    for (Keyword taxonomyKeyword : taxonomyKeywords) {
      // Check if the branches below the Keyword should be included
      if (includeBranches) {
        // The flag is the same for every Keyword, so branches cannot be chosen per Keyword.
        keywordCriteriaList.add(new TaxonomyKeywordCriteria(taxonomyKeyword.getTaxonomyURI(), taxonomyKeyword.getKeywordURI(), true));
      } else {
        keywordCriteriaList.add(new TaxonomyKeywordCriteria(taxonomyKeyword.getTaxonomyURI(), taxonomyKeyword.getKeywordURI(), false));
      }
    }

    // Create a Criteria, based on all keywords
    Criteria[] facetCriteria = keywordCriteriaList.toArray(new Criteria[keywordCriteriaList.size()]);
    // The criteria are combined with AND, so an item is only returned when it is tagged with every
    // given Keyword.
    Criteria taxonomyFacetCriteria = new AndCriteria(facetCriteria);

    // Add the additional Criteria
    if (additionalCriteria != null) {
      // The additional criteria join the same AND and can only narrow the result.
      taxonomyFacetCriteria.addCriteria(additionalCriteria);
    }
    query.setCriteria(taxonomyFacetCriteria);

    // Execute the query
    return query.executeQuery();
  }
}
