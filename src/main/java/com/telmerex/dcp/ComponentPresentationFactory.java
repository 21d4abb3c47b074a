/*
 * Resolves component presentations for one publication, fixed at construction, by reading
 * presentation metadata and then loading the stored content through storage DAOs chosen per
 * publication and output type. Lookups by priority, output format or component first ask the
 * metadata DAO cached in init() for a matching record. They pass its component and template ids to
 * the three-int getComponentPresentation, which rereads the full record and hands its template id,
 * output format and encoding to the protected five-argument overload that loads and maps the
 * content. URI overloads parse a TCMURI and delegate to the int forms, and taxonomy queries go to
 * a new TaxonomyRelationManager on each call. Most parse and storage failures are logged and turn
 * into null or empty results; the URI constructor and the taxonomy presentation lookups are the
 * exceptions.
 */
package com.telmerex.dcp;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.jni.dcp.IComponentPresentationFactory;
import com.telmerex.storage.ComponentPresentationMeta;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.ComponentPresentationDAO;
import com.telmerex.storage.dao.ComponentPresentationMetaDAO;
import com.telmerex.storage.dao.WrappableDAO;
import com.telmerex.storage.filesystem.LocationBasedComponentPresentationDAO;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.storage.util.ComponentPresentationTypeEnum;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.TaxonomyRelationManager;
import com.telmerex.taxonomies.filters.TaxonomyFilter;
import com.telmerex.util.TCMURI;
import com.telmerex.util.timer.ActionTimer;
import com.telmerex.util.timer.ActionTimerFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentPresentationFactory implements IComponentPresentationFactory {

	private static final Logger LOG = LoggerFactory.getLogger(ComponentPresentationFactory.class);

	/**
	 * Shared by all instances; each operation creates its own timer from it, so timings from
	 * concurrent calls do not share state here.
	 */
	private static final ActionTimerFactory actionTimerFactory = ActionTimerFactory.createActionTimer(ComponentPresentationFactory.class);

	/**
	 * Publication used by every lookup that takes no explicit publication id; it is set once by a
	 * constructor before init() runs.
	 */
	private int publicationId;
	
	public final static int HTML = 1;
	public final static int XML = 2;
	public final static int JSP = 3;
	public final static int ASP = 4;
	public final static int TEXT = 5;
	public final static int ALL = -1; 	
	
	/**
	 * Bound to publicationId in init() and used by the priority, output-format and findAll
	 * lookups. The three-int getComponentPresentation fetches its own metadata DAO instead,
	 * because its publication id may differ from this one.
	 */
	private ComponentPresentationMetaDAO cpMetaDAO;
	
	public ComponentPresentationFactory(String itemURI){
		try {
			publicationId = new TCMURI(itemURI).getPublicationId();
			// A URI whose publication part is 0 has its item id used as the publication, e.g.
			// publication 0 with item 5 gives publicationId 5.
			if(publicationId == 0){
				publicationId = new TCMURI(itemURI).getItemId();
			}
		} catch (ParseException e) {
			// A URI that does not parse is reported to the caller, so no storage is looked up for
			// publication 0.
			LOG.error("ComponentPresentationFactory: Could not parse URI: " + itemURI, e);
			throw new IllegalArgumentException("Could not parse URI: " + itemURI, e);
		}		
		// init() must follow the assignment above, because the metadata DAO is looked up for
		// publicationId.
		init();
	}
	
	public ComponentPresentationFactory(int publicationId){
		this.publicationId = publicationId;
		init();
	}
	
	/**
	 * A StorageException is only logged, so construction still completes, but without a metadata
	 * DAO.
	 */
	private void init(){ 
		try {
			ActionTimer actionTimer = actionTimerFactory.createTimer();
			actionTimer.startAction("CpMetaDAO Retrieve");
			cpMetaDAO = (ComponentPresentationMetaDAO)StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.COMPONENT_PRESENTATION_META);
			actionTimer.stopAndReportAction("CpMetaDAO Retrieve");
		} catch (StorageException e) {
			LOG.error("ComponentPresentationFactory: Could not find ComponentPresentation DAO bindings", e);
		}
	}
	
	/**
	 * Runs against this factory's publication.
	 */
	public ComponentPresentation getComponentPresentation(int componentId, int templateId){
		return getComponentPresentation(publicationId, componentId, templateId);
	}
	
	/**
	 * The publication comes from the component URI; only the item id of the template URI is used.
	 * If either URI fails to parse, the result is null.
	 */
	public ComponentPresentation getComponentPresentation(String componentURI, String templateURI){
		try {
			TCMURI cURI = new TCMURI(componentURI);
			TCMURI tURI = new TCMURI(templateURI);
			return getComponentPresentation(cURI.getPublicationId(), cURI.getItemId(), tURI.getItemId());
		} catch (ParseException e) {
			LOG.error("ComponentPresentationFactory.getComponentPresentation(String, String) got invalid URIs as parameters", e);
		}
		return null;
	}
	
	/**
	 * Wraps the single keyword in a one-element array for the array overload.
	 */
	public ComponentPresentation[] getTaxonomyComponentPresentations(Keyword taxonomyKeyword, String templateURI, boolean includeBranchedKeywords) throws StorageException {
		return getTaxonomyComponentPresentations(new Keyword[]{taxonomyKeyword}, templateURI, includeBranchedKeywords);
	}

    /**
     * Content linked to the keywords is returned as URIs, restricted by ItemTypeCriteria(16), and
     * each URI is resolved against templateURI. URIs that yield no presentation are dropped, so
     * the array can be shorter than the URI list, or empty. The declared StorageException can come
     * only from getTaxonomyContent, since the string lookup logs its own failures.
     */
    public ComponentPresentation[] getTaxonomyComponentPresentations(Keyword[] taxonomyKeywords, String templateURI, boolean includeBranchedKeywords) throws StorageException {
		TaxonomyRelationManager relationManager = new TaxonomyRelationManager();
		final Criteria componentCriteria = new ItemTypeCriteria(16);
        String[] componentURIs = relationManager.getTaxonomyContent(taxonomyKeywords, includeBranchedKeywords, componentCriteria);
        List<ComponentPresentation> componentPresentations = new ArrayList<ComponentPresentation>();
        for (String componentURI : componentURIs) {
            ComponentPresentation componentPresentation = getComponentPresentation(componentURI, templateURI);
            if (componentPresentation != null) {
                componentPresentations.add(componentPresentation);
            }
		}
		return componentPresentations.toArray(new ComponentPresentation[componentPresentations.size()]);
	}

    public Keyword[] getTaxonomyKeywords(final String componentURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        return this.getTaxonomyKeywords(null, new String[]{componentURI}, contextKeywords, taxonomyFilter);
    }

    public Keyword[] getTaxonomyKeywords(final String[] componentURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        return this.getTaxonomyKeywords(null, componentURIs, contextKeywords, taxonomyFilter);
    }

    public Keyword[] getTaxonomyKeywords(final String taxonomyURI, final String componentURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        return this.getTaxonomyKeywords(taxonomyURI, new String[]{componentURI}, contextKeywords, taxonomyFilter);
    }

    /**
     * Every overload ends here. Those without a taxonomy URI pass null for it, and a single
     * component URI is wrapped in a one-element array; item type 16 matches the criteria used for
     * taxonomy presentations.
     */
    public Keyword[] getTaxonomyKeywords(final String taxonomyURI, final String[] componentURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        TaxonomyRelationManager relationManager = new TaxonomyRelationManager();
        return relationManager.getTaxonomyKeywords(taxonomyURI, componentURIs, contextKeywords, taxonomyFilter, 16);
    }

	/**
	 * Reads the metadata row keyed by publication, component and template, then loads content with
	 * the template id, output format and encoding from that row. The result is null when no row
	 * exists or storage fails.
	 */
	public ComponentPresentation getComponentPresentation(int publicationId, int componentId, int templateId){
		ActionTimer actionTimer = actionTimerFactory.createTimer();
		actionTimer.startAction("Retrieval");
		
		try {
			// This timer step nests inside "Retrieval", which is reported only when metadata is
			// found.
			actionTimer.startAction("Component Meta");
			ComponentPresentationMetaDAO componentPresentationMetaDAO = (ComponentPresentationMetaDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.COMPONENT_PRESENTATION_META);
			ComponentPresentationMeta componentPresentationMeta = componentPresentationMetaDAO.findByPrimaryKey(publicationId, componentId, templateId);
			actionTimer.stopAndReportAction("Component Meta");

			if(componentPresentationMeta != null){
				LOG.debug("ComponentPresentationFactory.getComponentPresentation(int, int) found template metadata");
				ComponentPresentation cp = getComponentPresentation(
						publicationId, 
						componentId, 
						componentPresentationMeta.getTemplateId(),
						componentPresentationMeta.getOutputFormat(),
						componentPresentationMeta.getEncoding());
				actionTimer.stopAndReportAction("Retrieval");
				return cp;
			}
			
			LOG.debug("ComponentPresentationFactory.getComponentPresentation(int, int) metadata was null");
		} catch (StorageException e) {
			LOG.error("A StorageException occurred in ComponentPresentationFactory.getComponentPresentationWithHighestPriority(int)", e);
		}
		return null;
	}
	
	/**
	 * The DAO picks the row by priority. Its ids are then resolved by the three-int overload,
	 * which reads the metadata row a second time.
	 */
	public ComponentPresentation getComponentPresentationWithHighestPriority(int componentId){
		try {
			final ComponentPresentationMeta cpMeta = cpMetaDAO.getComponentPresentationWithHighestPriority(publicationId, componentId);
			if(cpMeta == null) return null;
			return getComponentPresentation(publicationId, cpMeta.getComponentId(),  cpMeta.getTemplateId());
		} catch (StorageException e) {
			LOG.error("A StorageException occurred in ComponentPresentationFactory.getComponentPresentationWithHighestPriority(int)", e);
		}
		return null;
	}
	
	/**
	 * Only the item id of the URI is used, so the lookup stays in this factory's publication even
	 * if the URI names another one.
	 */
	public ComponentPresentation getComponentPresentationWithHighestPriority(String componentURI){
		try {
			TCMURI parsedComponentURI = new TCMURI(componentURI); 
			return getComponentPresentationWithHighestPriority(parsedComponentURI.getItemId());
		} catch (ParseException e) {
			LOG.error("Unable to parse the given ComponentURI", e);
		}
		return null;
	}
	
	/**
	 * Same flow as the highest-priority lookup, with the DAO choosing the lowest priority.
	 */
	public ComponentPresentation getComponentPresentationWithLowestPriority(int componentId){
		try {
			final ComponentPresentationMeta cpMeta = cpMetaDAO.getComponentPresentationWithLowestPriority(publicationId, componentId);
			if(cpMeta == null) return null;
			return getComponentPresentation(publicationId, cpMeta.getComponentId(), cpMeta.getTemplateId());
		} catch (StorageException e) {
			LOG.error("A StorageException occurred in ComponentPresentationFactory.getComponentPresentationWithLowestPriority(int)", e);
		}
		return null;
	}
	
	/**
	 * As in the highest-priority form, the URI's publication part is ignored.
	 */
	public ComponentPresentation getComponentPresentationWithLowestPriority(String componentURI){
		try {
			TCMURI parsedComponentURI = new TCMURI(componentURI); 
			return getComponentPresentationWithLowestPriority(parsedComponentURI.getItemId());
		} catch (ParseException e) {
			LOG.error("Unable to parse the given ComponentURI", e);
		}
		return null;
	}
	
	/**
	 * The DAO returns the row with exactly this priority, or null, which is passed straight back.
	 */
	public ComponentPresentation getComponentPresentationWithPriority(int componentId, int priority){
		try {
			final ComponentPresentationMeta cpMeta = cpMetaDAO.getComponentPresentationWithPriority(publicationId, componentId, priority);
			if(cpMeta == null) return null;
			return getComponentPresentation(publicationId, cpMeta.getComponentId(), cpMeta.getTemplateId());
		} catch (StorageException e) {
			LOG.error("A StorageException occurred in ComponentPresentationFactory.getComponentPresentationWithPriority(int)", e);
		}
		return null;
	}
	
	/**
	 * The URI's publication part is ignored here as well.
	 */
	public ComponentPresentation getComponentPresentationWithPriority(String componentURI, int templatePriority){
		try {
			TCMURI parsedComponentURI = new TCMURI(componentURI); 
			return getComponentPresentationWithPriority(parsedComponentURI.getItemId(), templatePriority);
		} catch (ParseException e) {
			LOG.error("Unable to parse the given ComponentURI", e);
		}
		return null;
	}
	
	/**
	 * The DAO matches the row by formatString. The full metadata read that follows may pick up a
	 * different format only if storage changes between the two reads.
	 */
	public ComponentPresentation getComponentPresentationWithOutputFormat(int componentId, String formatString){
		try {
			final ComponentPresentationMeta cpMeta = cpMetaDAO.getComponentPresentationWithOutputFormat(publicationId, componentId, formatString);
			if(cpMeta == null) return null;
			return getComponentPresentation(publicationId, cpMeta.getComponentId(), cpMeta.getTemplateId());
		} catch (StorageException e) {
			LOG.error("A StorageException occurred in ComponentPresentationFactory.getComponentPresentationWithOutputFormat(int)", e);
		}
		return null;
	}
	
	/**
	 * Only the component's item id is taken from the URI.
	 */
	public ComponentPresentation getComponentPresentationWithOutputFormat(String componentURI, String formatString){
		try {
			TCMURI parsedComponentURI = new TCMURI(componentURI); 
			return getComponentPresentationWithOutputFormat(parsedComponentURI.getItemId(), formatString);
		} catch (ParseException e) {
			LOG.error("Unable to parse the given ComponentURI", e);
		}
		return null;
	}
	
	/**
	 * type is the output format string from metadata. MapperFactory turns it into an enum whose
	 * extension selects the DAO binding for this publication, and encoding is applied only at the
	 * final mapping step.
	 */
	protected ComponentPresentation getComponentPresentation(int publicationId, int componentId, int templateId, String type, String encoding){
		
		ActionTimer actionTimer = actionTimerFactory.createTimer();
		LOG.debug("ComponentPresentationFactory.getComponentPresentation(...) called with parameters (publicationId="+publicationId+";componentId="+componentId+";templateId="+templateId+";type="+type+")");
		
		actionTimer.startAction("CPRetrieve");
		
		final ComponentPresentationTypeEnum cpType = MapperFactory.getComponentPresentationType(type);
		
		try {
			actionTimer.startAction("DAORetrieval");
			ComponentPresentationDAO cpDAO = (ComponentPresentationDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.COMPONENT_PRESENTATION, cpType.getExtension());
			actionTimer.stopAndReportAction("DAORetrieval");
			final com.telmerex.storage.ComponentPresentation storedCP = cpDAO.getComponentPresentation(publicationId, componentId, templateId, cpType);
			// Reported whether or not content was found, unlike the file-location step below.
			actionTimer.stopAndReportAction("CPRetrieve");
			if (storedCP != null) {
				// Stays empty unless the DAO can report a location.
				String fileLocation = "";
				// A wrappable DAO is replaced by a LocationBasedComponentPresentationDAO view of
				// it, so the file location can be asked for. Other DAOs keep the empty location.
				if(cpDAO instanceof WrappableDAO){
					cpDAO = (ComponentPresentationDAO) MapperFactory.getWrappedDAO(LocationBasedComponentPresentationDAO.class, cpDAO);
				}
				if (cpDAO instanceof LocationBasedComponentPresentationDAO) {
						fileLocation = ((LocationBasedComponentPresentationDAO)cpDAO).getFileLocation(storedCP, cpType);
				}
				// Combines the stored content, its type, the encoding from metadata and the
				// location into the returned presentation.
				return MapperFactory.mapComponentPresentation(encoding, storedCP, cpType, fileLocation);
			}
		} catch (StorageException e) {
			LOG.warn("A StorageException occurred in ComponentPresentationFactory.getComponentPresentation(int, int)", e);
		}
		LOG.debug("ComponentPresentationFactory.getComponentPresentation(...) Could not create a ComponentPresentation, returning null");
		return null;
	} 
	 public Collection<ComponentPresentation> findAllComponentPresentations(int componentId) {
		 return findAllComponentPresentations(publicationId, componentId);
	 }
	 
	 /**
	  * Each metadata row for the component is resolved through the three-int overload, which reads
	  * the row again, and rows whose content cannot be loaded are skipped. If storage fails
	  * part-way, the presentations gathered so far are still returned. Rows come from cpMetaDAO,
	  * bound to this factory's publication, while the given publicationId is passed into each
	  * query.
	  */
	 public Collection<ComponentPresentation> findAllComponentPresentations(int publicationId, int componentId) {
		Collection<ComponentPresentation> finalResult = new ArrayList<ComponentPresentation>();
		try {
			for(final ComponentPresentationMeta meta : cpMetaDAO.findByComponent(publicationId, componentId)){
				final ComponentPresentation cp = getComponentPresentation(publicationId, componentId, meta.getTemplateId());
				if(cp != null){
					finalResult.add(cp);
				}
			}
		} catch (StorageException e) {
			LOG.warn("A StorageException occurred in ComponentPresentationFactory.getComponentPresentation(int, int)", e);
		}
		return finalResult;
	 }
	 
	 /**
	  * Unlike the priority lookups, this form uses both the publication and item id from the URI.
	  * A parse failure yields an empty, immutable list rather than null.
	  */
	 public Collection<ComponentPresentation> findAllComponentPresentations(String componentURI) {
	     	try {
				TCMURI parsedComponentURI = new TCMURI(componentURI);
				return findAllComponentPresentations(parsedComponentURI.getPublicationId(), parsedComponentURI.getItemId());
			} catch (ParseException e) {
				LOG.error("Unable to parse the passed componentURI", e);
			}
			return Collections.emptyList();
	 }
}
