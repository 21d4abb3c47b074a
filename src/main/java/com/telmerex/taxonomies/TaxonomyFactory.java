package com.telmerex.taxonomies;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.services.TaxonomyService;
import com.telmerex.taxonomies.filters.CompositeFilter;
import com.telmerex.taxonomies.filters.DepthFilter;
import com.telmerex.taxonomies.filters.TaxonomyFilter;
import com.telmerex.taxonomies.formatters.TaxonomyFormatter;
import com.telmerex.taxonomies.formatters.TaxonomyHierarchyFormatter;
import com.telmerex.util.StringUtils;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The TaxonomyFactory provides the generic methods to retrieve a Taxonomy {@link Keyword} tree or a single keyword.
 * <br/>
 * The factory uses Taxonomy Filters which can be used to indicate the level on which the browsing should occur
 * <br/><br/>
 * It is possible to combine filters by using a {@link CompositeFilter}.
 * <br/><br/>
 * The two methods to retrieve the tree structure are:
 * <ul><li>{@link #getTaxonomyKeywords(String, TaxonomyFilter, String, com.telmerex.taxonomies.formatters.TaxonomyFormatter)}</li>
 * <li>{@link #getTaxonomyKeywords(String, com.telmerex.taxonomies.filters.TaxonomyFilter, com.telmerex.taxonomies.formatters.TaxonomyFormatter)}</li></ul>
 * <br/><br/>
 * And the method to retrieve a single keyword is: {@link #getTaxonomyKeyword(String)}
 * <br/><br/>
 * The factory makes use of the {@link TaxonomyService}.
 *
 * @see TaxonomyService
 * @see TaxonomyFilter
 * @see TaxonomyFormatter
 */
public class TaxonomyFactory {

  /**
   * Class level Logger.
   */
  private static final Logger LOG = LoggerFactory.getLogger(TaxonomyFactory.class);

  /**
   * XML Document Builder instance, for the Taxonomy structure.
   */
  private static DocumentBuilder documentBuilder;


  /**
   * Creates a new TaxonomyFactory instance.
   */
  public TaxonomyFactory() {
    // The builder is static and shared by all instances, so only the first successful construction
    // creates it.
    try {
      if (documentBuilder == null) {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        documentBuilder = builderFactory.newDocumentBuilder();
      }
    } catch (ParserConfigurationException e) {
      // The failure is only logged. Construction still succeeds, documentBuilder stays null, and
      // the next constructor call tries again.
      LOG.error("Unable to parse Taxonomy XML because of XML Parser error", e);
    }
  }

  /**
   * Retrieves all Published Taxonomies for a given Publication.
   *
   * @param publicationURI The {@link com.telmerex.util.TCMURI} of the publication.
   * @return All Published Taxonomies for the given Publication, or null on failure.
   */
  public String[] getTaxonomies(String publicationURI) {
    TCMURI parsedPublicationURI = null;
    try {
      // Parse the given publicationURI
      parsedPublicationURI = new TCMURI(publicationURI);
      // For a publication URI the item ID serves as the publication ID, both for the service and
      // for the lookup.
      LOG.debug("Retrieving all Taxonomies for publication: " + parsedPublicationURI.getItemId());

      // Build the TaxonomyService
      TaxonomyService taxonomyService = new TaxonomyService(parsedPublicationURI.getItemId());

      // Retrieve the Taxonomies
      List<TCMURI> foundTaxonomies = taxonomyService.findTaxonomies(parsedPublicationURI.getItemId());

      // Convert the Taxonomy URI's
      String[] foundURIs = new String[foundTaxonomies.size()];
      for (int i = 0; i < foundTaxonomies.size(); i++) {
        foundURIs[i] = foundTaxonomies.get(i).toString();
      }

      return foundURIs;

    } catch (StorageException e) {
      LOG.error("Failed to retrieve all taxonomies from storage for publication: " + publicationURI, e);
    } catch (ParseException e) {
      LOG.error("Unable to retrieve all taxonomies for publicationURI, because of invalid tcm:uri", e);
    }
    // Null means the URI did not parse or storage failed. A publication without Taxonomies yields
    // an empty array from the loop above.
    return null;
  }

  /**
   * Retrieves a root {@link Keyword} with embedded child keywords for the provided Taxonomy.
   * <br/><br/>
   * The returned taxonomy will only include the top-level (depth: 1) child elements of the Taxonomy by using the {@link com.telmerex.taxonomies.filters.DepthFilter} class.
   *
   * @param taxonomyURI The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @return {@link Keyword} with top-level child Keywords.
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI) {
    return getTaxonomyKeywords(taxonomyURI, new TaxonomyHierarchyFormatter(true));
  }

  /**
   * Retrieves a root {@link Keyword} with embedded child keywords for the provided Taxonomy.
   * <br/><br/>
   * The returned taxonomy will only include the top-level (depth: 1) child elements of the Taxonomy by using the {@link com.telmerex.taxonomies.filters.DepthFilter} class.
   *
   * @param taxonomyURI      The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFormatter The {@link TaxonomyFormatter} to apply to the tree, if not specified the default {@link TaxonomyHierarchyFormatter} will be used.
   * @return {@link Keyword} with top-level child Keywords.
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFormatter taxonomyFormatter) {
    // Create a depth filter, from top element, first level.
    DepthFilter depthFilter = new DepthFilter(-1, 1);
    // An empty context URI makes the Taxonomy itself the starting point, and no selected Keywords
    // are passed.
    return getTaxonomyKeywords(taxonomyURI, depthFilter, "", taxonomyFormatter);
  }

  /**
   * Retrieves a root {@link Keyword} of the Taxonomy, filtered by the given {@link TaxonomyFilter}.
   * <br/><br/>
   * If the filter contains no {@link com.telmerex.taxonomies.filters.DepthFilter}, only the top-level (depth: 1) child elements are included.
   *
   * @param taxonomyURI    The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFilter The {@link TaxonomyFilter} to apply to the Taxonomy tree, if not specified only the first level is retrieved.
   * @return {@link Keyword} with the filtered child Keywords.
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFilter taxonomyFilter) {
    // The filter gets an implicit first-level DepthFilter in the full overload if it contains
    // none.
    return getTaxonomyKeywords(taxonomyURI, taxonomyFilter, "", null, new TaxonomyHierarchyFormatter(true));
  }

  /**
   * Retrieves a root {@link Keyword} of the Taxonomy, filtered by the specified taxonomyFilter and formatted by the given TaxonomyFormatter.
   *
   * @param taxonomyURI       The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFilter         The {@link TaxonomyFilter} to apply to the Taxonomy tree, if not specified only the first level is retrieved.
   * @param taxonomyFormatter The {@link TaxonomyFormatter} to apply to the tree, if not specified the default {@link TaxonomyHierarchyFormatter} will be used.
   * @return {@link Keyword} with the filtered child Keywords.
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFilter taxonomyFilter, TaxonomyFormatter taxonomyFormatter) {
    // A null formatter is accepted here. The full overload substitutes the default only when
    // Keywords are found.
    return getTaxonomyKeywords(taxonomyURI, taxonomyFilter, "", null, taxonomyFormatter);
  }

  /**
   * Retrieves a {@link Keyword} hierarchy of a Taxonomy, starting from the given context Keyword.
   * <br/><br/>
   * The {@link TaxonomyHierarchyFormatter} is used to build the Taxonomy tree structure.
   *
   * @param taxonomyURI      The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFilter    The {@link TaxonomyFilter} to apply to the Taxonomy tree, if not specified only the first level is retrieved.
   * @param keywordContextURI The {@link com.telmerex.util.TCMURI} of the Keyword on which the browsing should start.
   * @return Taxonomy tree beginning from the specified keywordContextURI.
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFilter taxonomyFilter, String keywordContextURI) {
    return getTaxonomyKeywords(taxonomyURI, taxonomyFilter, keywordContextURI, null, new TaxonomyHierarchyFormatter(true));
  }

  /**
   * Retrieves a root {@link Keyword} element.
   *
   * @param taxonomyURI      The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFilter        The {@link TaxonomyFilter} to apply to the Taxonomy tree, if not specified only the first level is retrieved.
   * @param contextElementURI The {@link com.telmerex.util.TCMURI} of the Keyword on which the browsing should start.
   * @param taxonomyFormatter The {@link TaxonomyFormatter} to apply to the tree, if not specified the default {@link TaxonomyHierarchyFormatter} will be used.
   * @return A root {@link Keyword} element for the Taxonomy with all of the provided {@link com.telmerex.taxonomies.filters.TaxonomyFilter}'s applied
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFilter taxonomyFilter, String contextElementURI, TaxonomyFormatter taxonomyFormatter) {
    return getTaxonomyKeywords(taxonomyURI, taxonomyFilter, contextElementURI, null, taxonomyFormatter);
  }

  /**
   * Retrieves a root {@link Keyword} element, taking the given selected {@link Keyword}s into account.
   * <br/><br/>
   * The {@link com.telmerex.taxonomies.formatters.TaxonomyHierarchyFormatter} is used to build the tree.
   *
   * @param taxonomyURI      The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFilter        The {@link TaxonomyFilter} to apply to the Taxonomy tree, if not specified only the first level is retrieved.
   * @param contextElementURI The {@link com.telmerex.util.TCMURI} of the Keyword on which the browsing should start.
   * @param selectedKeywords  The selected Keywords to search on
   * @return A root {@link Keyword} element for the Taxonomy with all of the provided {@link com.telmerex.taxonomies.filters.TaxonomyFilter}'s applied
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFilter taxonomyFilter, String contextElementURI, Keyword[] selectedKeywords) {
    return getTaxonomyKeywords(taxonomyURI, taxonomyFilter, contextElementURI, selectedKeywords, new TaxonomyHierarchyFormatter(true));
  }

  /**
   * A method to retrieve a Taxonomy {@link Keyword} tree, combining all filters.
   * <br/><br/>
   * A {@link com.telmerex.taxonomies.filters.DepthFilter} for the first level is added when the given filter contains none.
   *
   * @param taxonomyURI       The {@link com.telmerex.util.TCMURI} of the Taxonomy to retrieve.
   * @param taxonomyFilter         The {@link TaxonomyFilter} to apply to the TaxonomyTree, if not specified only the first level is retrieved.
   * @param contextElementURI  The {@link com.telmerex.util.TCMURI} of the Keyword on which the browsing should start; if empty, the Taxonomy itself is used.
   * @param selectedKeywords   The selected Keywords to search on.
   * @param taxonomyFormatter The TaxonomyFormatter that will be used.
   * @return A root {@link Keyword} element for the Taxonomy with all of the provided {@link com.telmerex.taxonomies.filters.TaxonomyFilter}'s applied, or null if nothing was found.
   */
  public Keyword getTaxonomyKeywords(String taxonomyURI, TaxonomyFilter taxonomyFilter, String contextElementURI, Keyword[] selectedKeywords, TaxonomyFormatter taxonomyFormatter) {
    TCMURI parsedTaxonomyURI = null;
    TCMURI parsedContextURI = null;
    try {
      // Parse the TCMURI
      parsedTaxonomyURI = new TCMURI(taxonomyURI);
      // All later lookups use the Taxonomy's publication ID, including the one that builds the
      // service.
      LOG.debug("Retrieving tree for Taxonomy with publicationId: " + parsedTaxonomyURI.getPublicationId() + " and taxonomyId: " + parsedTaxonomyURI.getItemId());

      // Add an implicit depth filter if the taxonomyFilter has none, or is not set
      if (taxonomyFilter != null) {
        // Any DepthFilter anywhere in the filter tree suppresses the implicit one, however deeply
        // it is nested. The caller's filter is wrapped rather than changed, so the first-level
        // limit applies to this call only.
        int numberOfDepthFilters = countDepthFilters(taxonomyFilter);
        if (numberOfDepthFilters == 0) {
          CompositeFilter compositeFilter = new CompositeFilter();
          compositeFilter.addTaxonomyFilter(taxonomyFilter);
          compositeFilter.addTaxonomyFilter(new DepthFilter(-1, 1));
          taxonomyFilter = compositeFilter;
        }
      } else {
        // Create a depth filter, from top element, first level.
        taxonomyFilter = new DepthFilter(-1, 1);
      }

      // Build the context element parameters
      if (StringUtils.isNotEmpty(contextElementURI)) {
        parsedContextURI = new TCMURI(contextElementURI);
      } else {
        // With no context Keyword the Taxonomy itself is the starting point, so the lookup below
        // receives the Taxonomy's own item ID and item type as context.
        parsedContextURI = new TCMURI(parsedTaxonomyURI.getPublicationId(), parsedTaxonomyURI.getItemId(), parsedTaxonomyURI.getItemType(), 0);
      }

      // Initialize the Keyword service, by providing the Taxonomy Publication ID
      TaxonomyService taxonomyService = new TaxonomyService(parsedTaxonomyURI.getPublicationId());

      // From here taxonomyFilter is never null, because both branches above assign one.
      LOG.debug("Retrieving taxonomy keyword with given filter");
      // Retrieve all keywords based on the TaxonomyContext and a given filter
      List<Keyword> foundKeywords = taxonomyService.findTaxonomy(parsedTaxonomyURI.getPublicationId(), parsedTaxonomyURI.getItemId(), parsedContextURI.getItemId(), parsedContextURI.getItemType(), selectedKeywords, taxonomyFilter.filterTaxonomyContext());
      LOG.debug("Keywords have been retrieved going to build hierarchy");

      // Start re-structuring the content based on passed formatter
      if (!foundKeywords.isEmpty()) {
        // Fall back to the default formatter
        if (taxonomyFormatter == null) {
          taxonomyFormatter = new TaxonomyHierarchyFormatter(true);
        }

        // Build the entire Keywords tree
        LOG.debug("Starting building hierarchy");
        // The formatter only runs on a non-empty result. An empty result skips it, and the method
        // returns null instead of an empty root Keyword.
        Keyword taxonomyElement = taxonomyFormatter.finalizeFiltering(foundKeywords);
        LOG.debug("Done building hierarchy");
        return taxonomyElement;
      }
    } catch (StorageException e) {
      LOG.error("Unable to retrieve TaxonomyTree, because of StorageException", e);
    } catch (ParseException e) {
      LOG.error("Unable to parse the Taxonomy URI", e);
    }
    // This is reached for an empty result as well as for parse and storage failures, so callers
    // cannot tell these apart from the return value.
    return null;
  }

  /**
   * Helper method to count the {@link com.telmerex.taxonomies.filters.DepthFilter}'s in the provided TaxonomyFilter.
   *
   * @param taxonomyFilter The TaxonomyFilter to check.
   * @return The number of DepthFilter's found, or 0.
   */
  private int countDepthFilters(TaxonomyFilter taxonomyFilter) {
    // Initialize the depth counter
    int depthCounter = 0;

    // The composite case is recognised by its filter name, not by its class. getFilterName must
    // therefore return "CompositeFilter" only for CompositeFilter instances, or the cast below
    // fails. Nested composites are walked recursively: a composite holding another composite with
    // one DepthFilter counts 1.
    if (taxonomyFilter.getFilterName().equals("CompositeFilter")) {
      CompositeFilter compositeFilter = (CompositeFilter) taxonomyFilter;
      for (TaxonomyFilter childFilter : compositeFilter.getCompositeFilters()) {
        depthCounter += countDepthFilters(childFilter);
      }
    } else if (taxonomyFilter instanceof DepthFilter) {
      depthCounter++;
    }
    return depthCounter;
  }

  /**
   * Retrieves a single {@link Keyword} based on the provided Keyword URI.
   *
   * @param keywordURI The {@link com.telmerex.util.TCMURI} of the Keyword element to retrieve.
   * @return {@link Keyword} for the given keywordURI, or null if none was found
   */
  public Keyword getTaxonomyKeyword(String keywordURI) {
    TCMURI parsedKeywordURI = null;
    try {
      LOG.debug("Retrieving Keyword with KeywordURI: " + keywordURI);
      parsedKeywordURI = new TCMURI(keywordURI);

      // Use Taxonomy service with the given TCMURI to retrieve Keyword
      TaxonomyService taxonomyService = new TaxonomyService(parsedKeywordURI.getPublicationId());
      List<Keyword> foundKeywords = taxonomyService.findTaxonomyKeyword(parsedKeywordURI.getPublicationId(), parsedKeywordURI.getItemId(), parsedKeywordURI.getItemType());

      // Check if there are any results
      if (foundKeywords.size() > 0) {
        // The first result is the primary Keyword. The remaining results only contribute extra
        // parents to it.
        Keyword primaryKeyword = foundKeywords.get(0);
        // When the primary has no parent, the other results are ignored entirely.
        if (primaryKeyword.getParentKeyword() != null) {
          String primaryKeywordParentURI = primaryKeyword.getParentKeyword().getKeywordURI();
          // Add all parents to the described Keyword
          for (Keyword siblingKeyword : foundKeywords) {
            // When the primary has a parent, every result must have one too, or this dereference
            // throws an uncaught NullPointerException. Results whose parent URI equals the
            // primary's are skipped, including the primary itself. The parent of each other result
            // is added to the primary's parents (setParentKeyword with false).
            String siblingParentURI = siblingKeyword.getParentKeyword().getKeywordURI();
            // Check if the current Keyword has a different parent than the primary
            if (!siblingParentURI.equals(primaryKeywordParentURI)) {
              // Add a extra Parent
              primaryKeyword.setParentKeyword(siblingKeyword.getParentKeyword(), false);
            }
          }
        }
        // Only one Keyword is returned, however many results storage gave.
        return primaryKeyword;
      } else {
        LOG.debug("No keywords found for the given Keyword URI: " + keywordURI);
      }
    } catch (ParseException e) {
      LOG.error("Unable to parse provided TCMURIs", e);
    } catch (StorageException e) {
      LOG.error("Unable to retrieve Taxonomy", e);
    }
    return null;
  }
}
