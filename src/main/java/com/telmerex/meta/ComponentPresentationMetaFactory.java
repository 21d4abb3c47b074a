package com.telmerex.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.jni.meta.IComponentPresentationMetaFactory;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.ComponentPresentationMetaDAO;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.TaxonomyRelationManager;
import com.telmerex.taxonomies.filters.TaxonomyFilter;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Methods which a filter uses to get meta 
 * information about its component presentations.
 */
public class ComponentPresentationMetaFactory implements IComponentPresentationMetaFactory {
	private static final Logger LOG = LoggerFactory.getLogger(ComponentPresentationMetaFactory.class);

	private ComponentPresentationMetaDAO cpMetaDAO;
	int publicationId;

	public ComponentPresentationMetaFactory(String itemURI) {
		try {
			TCMURI uri;
			uri = new TCMURI(itemURI);
			// A publication ID of 0 marks the URI as a publication URI, so its item ID is taken as
			// the publication. For example, publication 0 with item 5 gives publication 5, while
			// publication 3 with item 5 gives publication 3.
			if (uri.getPublicationId() == 0) {
				publicationId = uri.getItemId();
			} else {
				publicationId = uri.getPublicationId();
			}
			init(publicationId);
		} catch (Exception e) {
			LOG.error("ComponentPresentationMetaFactory: Could not parse supplied URI: " + itemURI);
			throw new IllegalArgumentException("Could not parse supplied URI: " + itemURI, e);
		}
	}

	public ComponentPresentationMetaFactory(int publicationId) {
		init(publicationId);
		this.publicationId = publicationId;
	}
	
	/**
	 * A storage failure is only logged and leaves cpMetaDAO null.
	 */
	protected void init(int publicationId) {
		try {
			//Obtain DAO to use.
			cpMetaDAO = (ComponentPresentationMetaDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.COMPONENT_PRESENTATION_META);
			LOG.debug("ComponentPresentationMetaFactory: Retrieved ComponentPresentationMeta instance: {}", cpMetaDAO);
		} catch (StorageException e) {
			LOG.error(e.getMessage(), e);
		}
	}

	/**
	 * Returns null when storage fails.
	 */
	@Override
	public ComponentPresentationMeta getMeta(int componentId, int componentTemplateId) {
		try {
			return MapperFactory.mapComponentPresentationMeta(cpMetaDAO.findByPrimaryKey(publicationId, componentId, componentTemplateId));
		} catch (StorageException e) {
			LOG.error("ComponentPresentationMetaFactory.getMeta caught a StorageException", e);
			return null;
		}
	}

	@Override
	public ComponentPresentationMeta getMeta(String componentURI, String componentTemplateURI) {
		ComponentPresentationMeta cpMeta = null;
		
		try {
			TCMURI cURI = new TCMURI(componentURI);
			TCMURI ctURI = new TCMURI(componentTemplateURI);
			// Only the item IDs are used, so any publication ID in the two URIs is ignored in
			// favour of this factory's publicationId.
			cpMeta = this.getMeta(cURI.getItemId(), ctURI.getItemId());
		} catch (ParseException e) {
			LOG.error("PageMetaFactory.getMeta could not parse one of the following URIs: " + componentURI + " or " + componentTemplateURI);
		}
		
		return cpMeta;
	}

	@Override
	public Collection<ComponentPresentationMeta> getMetaByComponent(String componentURI) {
		List<ComponentPresentationMeta> result = new ArrayList<ComponentPresentationMeta>();

		try {
			TCMURI cURI = new TCMURI(componentURI);
			// Unlike getMeta, this query uses the publication ID of the component URI, not the
			// factory's own.
			List<com.telmerex.storage.ComponentPresentationMeta> cpMetas = cpMetaDAO.findByComponent(cURI.getPublicationId(), cURI.getItemId());
			for (com.telmerex.storage.ComponentPresentationMeta cpMeta : cpMetas) {
				ComponentPresentationMeta mappedCpMeta = MapperFactory.mapComponentPresentationMeta(cpMeta);
				// Presentations that map to null are left out of the result.
				if (mappedCpMeta != null) {
					result.add(mappedCpMeta);
				}
			}
			LOG.debug("ComponentMetaFactory: Retrieved ComponentPresentationMeta collection for component : " + componentURI + " #" + result.size() + " results");
		} catch (StorageException e) {
			LOG.error("ComponentMetaFactory.getMetaByComponent caught a StorageException", e);
		} catch (ParseException e) {
			LOG.error("ComponentMetaFactory.getMetaByComponent could not parse the URI: " + componentURI);
		}
		// Empty when the URI cannot be parsed or storage fails.
		return result;
	}
	
	
	/**
	 * @param taxonomyKeyword
	 * @param templateURI
	 * @throws StorageException
	 */
    public ComponentPresentationMeta[] getTaxonomyComponentPresentationMetas(Keyword taxonomyKeyword, String templateURI, boolean includeBranchedKeywords) throws StorageException {
    	// Wraps the single keyword so the array version handles both forms.
    	return getTaxonomyComponentPresentationMetas(new Keyword[] { taxonomyKeyword }, templateURI, includeBranchedKeywords);
    }

    /**
    * @param taxonomyKeywords
    * @param templateURI
    * @throws StorageException
    */
    public ComponentPresentationMeta[] getTaxonomyComponentPresentationMetas(Keyword[] taxonomyKeywords, String templateURI, boolean includeBranchedKeywords) throws StorageException {
    	
		TaxonomyRelationManager relationManager = new TaxonomyRelationManager();		
		// 16 is the component item type
		Criteria componentCriteria = new ItemTypeCriteria(16);
		String[] componentURIs = relationManager.getTaxonomyContent(taxonomyKeywords, includeBranchedKeywords, componentCriteria);
		
		List<ComponentPresentationMeta> componentPresentationMetas = new ArrayList<ComponentPresentationMeta>();
		
		for (String componentURI : componentURIs) {
			// Each found component is looked up with the same template. Components with no
			// presentation for it, or with unparseable URIs, get null and are skipped.
			ComponentPresentationMeta presentationMeta = getMeta(componentURI, templateURI);
			if (presentationMeta != null) {
				componentPresentationMetas.add(presentationMeta);
			}
		}
		
		return componentPresentationMetas.toArray(new ComponentPresentationMeta[componentPresentationMetas.size()]);
    }

    /**
     * Retrieve the keywords for all taxonomies assigned to the current components
     * @param componentURIs Array content to retrieve taxonomy information for
     * @param contextKeywords Array of keywords to use as context for applying filters.
     */
    public Keyword[] getTaxonomyKeywords(String[] componentURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
    	// No taxonomy URI is given, and the null is forwarded unchanged.
    	return getTaxonomyKeywords(null, componentURIs, contextKeywords, taxonomyFilter);
    }
    
    public Keyword[] getTaxonomyKeywords(String componentURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter)  {
    	// The single URI is wrapped in an array. Because the second argument is a String[], the
    	// null first argument resolves to the array overload.
    	return getTaxonomyKeywords(null, new String[] { componentURI }, contextKeywords, taxonomyFilter);
    }
    
    /**
     * Retrieve a list of taxonomy keywords for a taxonomy
     * @param taxonomyURI The URI of the taxonomy to retrieve.
     * @param componentURI The content to retrieve taxonomy information for
     * @param contextKeywords Array of keywords to use as context for applying filters.
     */
    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String componentURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
		 return getTaxonomyKeywords(taxonomyURI, new String[] { componentURI }, contextKeywords, taxonomyFilter);
    }

    /**
     * Retrieve a list of taxonomy keywords for a taxonomy
     * @param taxonomyURI The URI of the taxonomy to retrieve.
     * @param componentURIs Array of content URIs to retrieve taxonomy information for
     * @param contextKeywords Array of keywords to use as context for applying filters.
     */
    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String[] componentURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
		TaxonomyRelationManager relationManager = new TaxonomyRelationManager();		
		// 16 is the component item type, as in getTaxonomyComponentPresentationMetas.
		return relationManager.getTaxonomyKeywords(taxonomyURI, componentURIs, contextKeywords, taxonomyFilter, 16);
    }
    
}
