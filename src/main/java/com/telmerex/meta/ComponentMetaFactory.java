/*
 * Reads component metadata for a single publication that is fixed when the object is built. Each
 * constructor settles the publication ID and calls init, which fetches an ItemDAO from
 * StorageManagerFactory. getMeta then queries that DAO with the stored publication ID, the
 * component ID and the COMPONENT type selector, and maps the result through MapperFactory. If init
 * cannot get the DAO it only logs the error, so itemDAO stays null.
 */
package com.telmerex.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.jni.meta.IComponentMetaFactory;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.ItemDAO;
import com.telmerex.storage.dao.ItemTypeSelector;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Methods which a filter uses to get meta 
 * information about its components
 *
 */
public class ComponentMetaFactory implements IComponentMetaFactory {

	private static final Logger LOG = LoggerFactory.getLogger(ComponentMetaFactory.class);

	/**
	 * Both fields are set during construction and then used by every lookup.
	 */
	ItemDAO itemDAO;
	int publicationId;

	/**
	 * init receives the parameter, so it does not depend on the field being assigned first.
	 */
	public ComponentMetaFactory(int publicationId) {
		init(publicationId);
		this.publicationId = publicationId;
	}

	public ComponentMetaFactory(String publication) {
		try {
			TCMURI uri;
			uri = new TCMURI(publication);
			// The item ID of the given URI is used as the publication ID. A URI that does not
			// parse is reported to the caller.
			publicationId = uri.getItemId();
			init(publicationId);
		} catch (Exception e) {
			LOG.error("ComponentMetaFactory: Could not parse supplied publication URI: " + publication);
			throw new IllegalArgumentException("Could not parse supplied publication URI: " + publication, e);
		}
	}

	/**
	 * A StorageException is logged, not rethrown, so construction still succeeds without a DAO.
	 */
	protected void init(int publicationId) {
		try {
			itemDAO  = (ItemDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.COMPONENT_META);
			LOG.debug("Retrieved ItemMeta DAO instance: " + itemDAO);
		} catch (StorageException e) {
			LOG.error("Unable to retrieve DAO for ItemMeta data", e);
		}
	}
	
	
	/**
	 * A storage failure is logged and gives null.
	 */
	@Override
	public ComponentMeta getMeta(int componentId) {
		ComponentMeta component = null;
		
		try {
			LOG.debug("Started Retrieving ComponentMeta instance");
			component = MapperFactory.mapItemMetaInstance(itemDAO.findByPrimaryKey(publicationId, componentId, ItemTypeSelector.COMPONENT));
			LOG.debug("Retrieved ComponentMeta instance: " + component);
		} catch (StorageException e) {
			LOG.error("ComponentMetaFactory.getInfo caught a StorageException", e);
		}
		
		return component;
	}

	@Override
	public ComponentMeta getMeta(String componentURI) {
		
		try {
			TCMURI uri = new TCMURI(componentURI);
			// Only the item ID of the URI is used, and the lookup uses the factory's own
			// publication ID. For tcm:7-42-16, component 42 is looked up in the publication this
			// factory was built for, not in publication 7.
			return this.getMeta(uri.getItemId());

		} catch (ParseException e) {
			LOG.error("ComponentMetaFactory.getMeta could not parse URI: " + componentURI);
			return null;
		}
	}

}
