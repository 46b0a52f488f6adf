/*
 * Downloads reference, configuration and inventory data from the cloud service and writes it into
 * the local database, one entity type at a time. downloadAllData is the entry point. It stores the
 * progress observer and the service client on the instance, then calls the per-type methods in a
 * fixed order and reports a step count before most of them. Most per-type methods fetch a full
 * list from PosWebService, pass it to the matching DAO's bulk save-or-update with the flags false
 * and true, and then record the current time as that type's last-update time through GenericDAO.
 * Stores, tax groups, tickets and price data are handled by their own loops instead, and failures
 * in most steps are logged without stopping the run.
 */
package com.telvelix.webservice;

import com.telvelix.Messages;
import com.telvelix.main.Application;
import com.telvelix.model.Address;
import com.telvelix.model.AttendenceHistory;
import com.telvelix.model.Attribute;
import com.telvelix.model.AttributeGroup;
import com.telvelix.model.BookingInfo;
import com.telvelix.model.CashBreakdown;
import com.telvelix.model.CashDrawer;
import com.telvelix.model.CookingInstruction;
import com.telvelix.model.Course;
import com.telvelix.model.Currency;
import com.telvelix.model.CustomPayment;
import com.telvelix.model.Customer;
import com.telvelix.model.CustomerGroup;
import com.telvelix.model.DeclaredTips;
import com.telvelix.model.DeliveryAddress;
import com.telvelix.model.DeliveryCharge;
import com.telvelix.model.DeliveryInstruction;
import com.telvelix.model.Department;
import com.telvelix.model.Discount;
import com.telvelix.model.GiftCard;
import com.telvelix.model.GratuityPaymentHistory;
import com.telvelix.model.ImageResource;
import com.telvelix.model.InventoryClosingBalance;
import com.telvelix.model.InventoryLocation;
import com.telvelix.model.InventoryStock;
import com.telvelix.model.InventoryStockUnit;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryUnit;
import com.telvelix.model.InventoryUnitGroup;
import com.telvelix.model.InventoryVendor;
import com.telvelix.model.InventoryVendorItems;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.MenuItemModifierPage;
import com.telvelix.model.MenuItemModifierSpec;
import com.telvelix.model.MenuItemSize;
import com.telvelix.model.MenuModifier;
import com.telvelix.model.MenuPage;
import com.telvelix.model.ModifierGroup;
import com.telvelix.model.Multiplier;
import com.telvelix.model.OrderType;
import com.telvelix.model.Outlet;
import com.telvelix.model.PackagingUnit;
import com.telvelix.model.PizzaCrust;
import com.telvelix.model.PizzaPrice;
import com.telvelix.model.PriceRule;
import com.telvelix.model.PriceShift;
import com.telvelix.model.PriceTable;
import com.telvelix.model.PriceTableItem;
import com.telvelix.model.SalesArea;
import com.telvelix.model.Shift;
import com.telvelix.model.ShopFloor;
import com.telvelix.model.ShopTable;
import com.telvelix.model.Store;
import com.telvelix.model.StoreSession;
import com.telvelix.model.StoreSessionControl;
import com.telvelix.model.Tax;
import com.telvelix.model.TaxGroup;
import com.telvelix.model.Terminal;
import com.telvelix.model.Ticket;
import com.telvelix.model.User;
import com.telvelix.model.UserType;
import com.telvelix.model.dao.AddressDAO;
import com.telvelix.model.dao.AttendenceHistoryDAO;
import com.telvelix.model.dao.AttributeDAO;
import com.telvelix.model.dao.AttributeGroupDAO;
import com.telvelix.model.dao.BookingInfoDAO;
import com.telvelix.model.dao.CashBreakdownDAO;
import com.telvelix.model.dao.CashDrawerDAO;
import com.telvelix.model.dao.CookingInstructionDAO;
import com.telvelix.model.dao.CourseDAO;
import com.telvelix.model.dao.CurrencyDAO;
import com.telvelix.model.dao.CustomPaymentDAO;
import com.telvelix.model.dao.CustomerDAO;
import com.telvelix.model.dao.CustomerGroupDAO;
import com.telvelix.model.dao.DeclaredTipsDAO;
import com.telvelix.model.dao.DeliveryAddressDAO;
import com.telvelix.model.dao.DeliveryChargeDAO;
import com.telvelix.model.dao.DeliveryInstructionDAO;
import com.telvelix.model.dao.DepartmentDAO;
import com.telvelix.model.dao.DiscountDAO;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.GiftCardDAO;
import com.telvelix.model.dao.GratuityPaymentHistoryDAO;
import com.telvelix.model.dao.ImageResourceDAO;
import com.telvelix.model.dao.InventoryClosingBalanceDAO;
import com.telvelix.model.dao.InventoryLocationDAO;
import com.telvelix.model.dao.InventoryStockDAO;
import com.telvelix.model.dao.InventoryStockUnitDAO;
import com.telvelix.model.dao.InventoryUnitDAO;
import com.telvelix.model.dao.InventoryUnitGroupDAO;
import com.telvelix.model.dao.InventoryVendorDAO;
import com.telvelix.model.dao.InventoryVendorItemsDAO;
import com.telvelix.model.dao.MenuCategoryDAO;
import com.telvelix.model.dao.MenuGroupDAO;
import com.telvelix.model.dao.MenuItemModifierPageDAO;
import com.telvelix.model.dao.MenuItemModifierSpecDAO;
import com.telvelix.model.dao.MenuItemSizeDAO;
import com.telvelix.model.dao.MenuPageDAO;
import com.telvelix.model.dao.ModifierGroupDAO;
import com.telvelix.model.dao.MultiplierDAO;
import com.telvelix.model.dao.OrderTypeDAO;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.PackagingUnitDAO;
import com.telvelix.model.dao.PizzaCrustDAO;
import com.telvelix.model.dao.PizzaPriceDAO;
import com.telvelix.model.dao.PriceRuleDAO;
import com.telvelix.model.dao.PriceShiftDAO;
import com.telvelix.model.dao.PriceTableDAO;
import com.telvelix.model.dao.PriceTableItemDAO;
import com.telvelix.model.dao.SalesAreaDAO;
import com.telvelix.model.dao.ShiftDAO;
import com.telvelix.model.dao.ShopFloorDAO;
import com.telvelix.model.dao.ShopTableDAO;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao.StoreSessionControlDAO;
import com.telvelix.model.dao.StoreSessionDAO;
import com.telvelix.model.dao.TaxDAO;
import com.telvelix.model.dao.TaxGroupDAO;
import com.telvelix.model.dao.TerminalDAO;
import com.telvelix.model.dao.UserTypeDAO;
import com.telvelix.swing.ProgressObserver;
import com.pelbeno.rest.service.server.BaseDataServiceDao;
import com.pelbeno.rest.service.server.TicketDataServiceDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Each instance holds the observer and client for one download run. get() builds a fresh instance
 * on every call, so separate runs share no fields.
 */
public class CloudDataDownloader {
	private static Logger logger = Logger.getLogger(CloudDataDownloader.class);
	/**
	 * Set by downloadAllData before any step runs and read only inside that method, where each
	 * progress report goes through it.
	 */
	private ProgressObserver progressObserver;
	/**
	 * Filled lazily by getPosWebService. The private download methods read this field directly
	 * instead of calling the getter, so it must already be set when any of them runs.
	 */
	private PosWebService posWebService;

	/**
	 * Asks PosWebService.get() for a client only while the field is still null, then returns the
	 * cached client on every later call for this instance.
	 */
	public PosWebService getPosWebService() {
		if (posWebService == null) {
			posWebService = PosWebService.get();
		}
		return posWebService;
	}

	/**
	 * Runs every download step in sequence on the calling thread. Most steps catch and log their
	 * own failures, so one bad entity type does not stop the types after it. An
	 * InterruptedException raised during the image resource step is rethrown there and ends the
	 * whole run through this method's throws clause.
	 */
	public void downloadAllData(ProgressObserver progressObserver) throws Exception {
		this.progressObserver = progressObserver;
		// Assigning the field through the getter ensures it is non-null before the private steps
		// below read it directly.
		posWebService = getPosWebService();

		// progressCount is post-incremented at each report, so every step reports the value from
		// before its increment.
		int progressCount = 0;
		// A fixed end value sent only with the final report. It is not derived from the number of
		// steps below.
		int totalTable = 50;
		// The opening report uses 0 and stays in effect while the stores are processed, because
		// the store step sends no report of its own.
		this.progressObserver.progress(progressCount, Messages.getString("CloudDataDownloader.56")); //$NON-NLS-1$

		// Store download runs first and only refreshes UUIDs on stores already present locally
		// (see downloadStores).
		downloadStores();

		// Because of the post-increment, this call reports 0, the same value as the opening call.
		// The currency step then reports 1, terminals 2, and so on.
		this.progressObserver.progress(progressCount++, "Downloading image resourses"); //$NON-NLS-1$
		// This is the only step that lets an interruption escape instead of logging it, so an
		// interrupt here stops everything after it.
		downloadImageResources();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.1")); //$NON-NLS-1$
		downloadCurrencies();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.5")); //$NON-NLS-1$
		// Besides saving terminals, this step may reload the application's own terminal when it
		// appears in the downloaded list.
		downloadTerminals();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.12")); //$NON-NLS-1$
		downloadTaxes();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.11")); //$NON-NLS-1$
		// Tax groups link only to taxes already in the local Tax table when this step runs (see
		// downloadTaxGroups). This step comes after downloadTaxes.
		downloadTaxGroups();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.7")); //$NON-NLS-1$
		downloadOrderTypes();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.8"));    //$NON-NLS-1$
		downloadDepartments();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.9"));    //$NON-NLS-1$
		downloadUserTypes();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.10")); //$NON-NLS-1$
		// User types are saved in the step just before this one, so they are already in the local
		// store when users are written.
		downloadUsers();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.13")); //$NON-NLS-1$
		downloadCustomers();
		
		this.progressObserver.progress(progressCount++, "Downloading menu items size.."); //$NON-NLS-1$
		// The menu item size step passes the same flag pair as the other steps, but through named
		// locals.
		downloadMenuItemSizes();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.52")); //$NON-NLS-1$
		downloadPizzaCrusts();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.53")); //$NON-NLS-1$
		downloadPizzaPrices();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.14"));   //$NON-NLS-1$
		downloadMenuModifiers();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.15"));//$NON-NLS-1$
		downloadModifierGroups();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.16")); //$NON-NLS-1$
		downloadMenuCategories();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.17"));  //$NON-NLS-1$
		downloadMenuGroups();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.18"));  //$NON-NLS-1$
		downloadAttributeGroups();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.19")); //$NON-NLS-1$
		downloadAttributes();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.20"));   //$NON-NLS-1$
		// Menu items are written after sizes, crusts, pizza prices, modifiers, modifier groups,
		// categories, menu groups, attribute groups and attributes in this sequence.
		downloadMenuItems();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.21"));  //$NON-NLS-1$
		downloadInventoryVendors();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.22"));//$NON-NLS-1$
		downloadInventoryVendorItems();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.23")); //$NON-NLS-1$
		downloadInventoryUnitGroups();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.24"));//$NON-NLS-1$
		downloadInventoryUnits();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.25"));//$NON-NLS-1$
		downloadPackagingUnits();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.26")); //$NON-NLS-1$
		downloadInventoryStockUnits();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.27"));    //$NON-NLS-1$
		downloadInventoryLocations(); 
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.29")); //$NON-NLS-1$
		// Inventory stocks are saved after vendors, vendor items, unit groups, units, packaging
		// units, stock units and locations in this sequence.
		downloadInventoryStocks();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.31")); //$NON-NLS-1$
		downloadShopFloors();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.32")); //$NON-NLS-1$
		// Shop tables are saved right after shop floors in this sequence.
		downloadShopTables();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.33")); //$NON-NLS-1$
		downloadBookingInfos();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.35")); //$NON-NLS-1$
		downloadShifts();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.36")); //$NON-NLS-1$
		downloadAddresses();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.38")); //$NON-NLS-1$
		downloadCookingInstructions();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.39")); //$NON-NLS-1$
		downloadCourses();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.40")); //$NON-NLS-1$
		downloadCustomerGroups();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.41")); //$NON-NLS-1$
		downloadCustomPayments();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.42")); //$NON-NLS-1$
		downloadDeclaredTips();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.43")); //$NON-NLS-1$
		downloadDeliveryAddresses();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.44")); //$NON-NLS-1$
		downloadDeliveryCharges();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.45")); //$NON-NLS-1$
		downloadDiscounts();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.46")); //$NON-NLS-1$
		downloadGiftCards();

		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.49")); //$NON-NLS-1$
		downloadMultipliers();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.50")); //$NON-NLS-1$
		downloadMenuItemModifierSpecs();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.51")); //$NON-NLS-1$
		downloadMenuItemModifierPages();
		
		this.progressObserver.progress(progressCount++, Messages.getString("CloudDataDownloader.54")); //$NON-NLS-1$
		// Sales areas are the last counted step. Their report carries the value 45, which is the
		// 46th increment counted from 0.
		downloadSalesAreas();
		
		// The final report jumps straight to totalTable (50), whatever value the last counted step
		// sent.
		this.progressObserver.progress(totalTable, Messages.getString("CloudDataDownloader.55")); //$NON-NLS-1$
	}

	/**
	 * Fetches all store session controls and saves them in one bulk call. It follows the common
	 * pattern: fetch, log the count, save with flags false and true, then stamp the last-update
	 * time.
	 */
	private void downloadStoreSessionControls() {
		try {			
			List<StoreSessionControl> list = posWebService.getAllStoreSessionControls();			
			logger.info("Downloading " + list.size() + " store session control."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns here without saving, so the last-update time recorded for
			// StoreSessionControl keeps its earlier value.
			if (list == null || list.size() <= 0)
				return;

			// The timestamp is taken before the save, so the stored last-update time is never
			// later than the start of the write.
			Date nowDate = new Date();			
			StoreSessionControlDAO.getInstance().saveOrUpdateStoreSessionControl(list, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(StoreSessionControl.class, nowDate);			
		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller carries on.
			logger.error("Downloading store session control failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Unlike the other steps, this writes no new rows and records no last-update time. For each
	 * remote store it looks up the local store with the same id and, only if one exists, replaces
	 * its UUID and updates it. For example, remote stores with ids 1 and 2, with only store 1
	 * present locally, leave the local table still holding only store 1, now with store 2 ignored
	 * and store 1 carrying the remote UUID.
	 */
	private void downloadStores() throws Exception {
		try {
			List<Store> storeList = posWebService.getAllStores();
			logger.info("Downloading " + storeList.size() + " store."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns here, leaving every local store untouched.
			if (storeList == null || storeList.size() <= 0)
				return;
			for (Store store : storeList) {
				Store localStore = StoreDAO.getInstance().get(store.getId());
				if (localStore != null) {
					// The UUID is the only field copied from the remote store. All other local
					// store fields stay as they were.
					localStore.setUuid(store.getUuid());
					StoreDAO.getInstance().update(localStore);	
				}
			}
		} catch (Exception e) {
			// A failure stops the loop where it happened, so stores already updated keep their new
			// UUIDs and later ones keep their old UUIDs.
			logger.error("Downloading store failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches every attendance history record and writes the whole list through
	 * AttendenceHistoryDAO's bulk save-or-update. On success it records the time taken just before
	 * that write.
	 */
	private void downloadAttendenceHistories() throws Exception {
		try {			
			List<AttendenceHistory> attendenceHistorieList = posWebService.getAllAttendenceHistories();			
			logger.info("Downloading " + attendenceHistorieList.size() + " attendence history."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns before the save and before the timestamp update.
			if (attendenceHistorieList == null || attendenceHistorieList.size() <= 0)
				return;

			Date nowDate = new Date();			
			AttendenceHistoryDAO.getInstance().saveOrUpdateAttendenceHistoryList(attendenceHistorieList, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(AttendenceHistory.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading address failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches all addresses, saves them in one bulk DAO call and then records the last-update time
	 * for Address.
	 */
	private void downloadAddresses() throws Exception {
		try {			
			List<Address> addresses = posWebService.getAllAddress();			
			logger.info("Downloading " + addresses.size() + " address."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns here, so no save and no timestamp update happen.
			if (addresses == null || addresses.size() <= 0)
				return;

			Date nowDate = new Date();			
			AddressDAO.getInstance().saveOrUpdateAddressList(addresses, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Address.class, nowDate);			
		} catch (Exception e) {
			// The exception is logged and swallowed, so downloadAllData continues with cooking
			// instructions.
			logger.error("Downloading address failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches all shifts, saves them in bulk through ShiftDAO and stamps the Shift last-update
	 * time.
	 */
	private void downloadShifts() throws Exception {
		try {			
			List<Shift> shiftList = posWebService.getAllShifts();			
			logger.info("Downloading " + shiftList.size() + " shift."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns here without touching the Shift timestamp.
			if (shiftList == null || shiftList.size() <= 0)
				return;

			Date nowDate = new Date();			
			ShiftDAO.getInstance().saveOrUpdateShifts(shiftList, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Shift.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading shift failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Saves tickets one at a time through TicketDataServiceDao rather than through a bulk DAO
	 * call. It has no empty-list guard, so an empty download still moves the Ticket last-update
	 * time.
	 */
	private void downloadTickets() throws Exception {
		try {			
			List<Ticket> tickets = posWebService.getAllTickets();			
			logger.info("Downloading " + tickets.size() + " ticket."); //$NON-NLS-1$ //$NON-NLS-2$						

			Date nowDate = new Date();
			// Each ticket is saved with the same false and true flag pair that the bulk calls
			// elsewhere use.
			for (Ticket ticket : tickets) {
				TicketDataServiceDao.get().saveOrUpdateTicket(ticket, false, true);
			}
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Ticket.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading ticket failed...", e); //$NON-NLS-1$
			// Unlike most steps, this one rethrows after logging, so a failure reaches its caller.
			// Tickets saved before the failing one stay saved, and the timestamp is not updated.
			throw e;
		}
	}
	
	/**
	 * Fetches all cash drawers and writes them in one bulk call, then stamps the CashDrawer
	 * last-update time.
	 */
	private void downloadCashDrawers() throws Exception {
		try {			
			List<CashDrawer> cashDrawers = posWebService.getAllCashDrawer();			
			logger.info("Downloading " + cashDrawers.size() + " cash drawer ."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns early, so the CashDrawer timestamp stays unchanged.
			if (cashDrawers == null || cashDrawers.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			CashDrawerDAO.getInstance().saveOrUpdateCashDrawer(cashDrawers, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(CashDrawer.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading cash drawer failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches all store sessions, saves them in bulk through StoreSessionDAO and stamps the
	 * StoreSession last-update time.
	 */
	private void downloadStoreSessions() throws Exception {
		try {			
			List<StoreSession> sessions = posWebService.getAllStoreSession();			
			logger.info("Downloading " + sessions.size() + " store session."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns before any write.
			if (sessions == null || sessions.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			StoreSessionDAO.getInstance().saveOrUpdateStoreSessions(sessions, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(StoreSession.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading store session failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches all cash breakdown records, saves them in bulk and stamps the CashBreakdown
	 * last-update time.
	 */
	private void downloadCashBreakdowns() throws Exception {
		try {			
			List<CashBreakdown> cashBreakdownList = posWebService.getAllCashBreakdown();			
			logger.info("Downloading " + cashBreakdownList.size() + " cash breakdown."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns without saving or timestamping.
			if (cashBreakdownList == null || cashBreakdownList.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			CashBreakdownDAO.getInstance().saveOrUpdateCashBreakdown(cashBreakdownList, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(CashBreakdown.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading cash breakdown failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches booking information, saves it in bulk and stamps the BookingInfo last-update time.
	 * In downloadAllData it runs after shop floors and shop tables.
	 */
	private void downloadBookingInfos() throws Exception {
		try {			
			List<BookingInfo> infos = posWebService.getBookingInfos();			
			logger.info("Downloading " + infos.size() + " booking info."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns here, leaving the BookingInfo timestamp as it was.
			if (infos == null || infos.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			BookingInfoDAO.getInstance().saveOrUpdateBookingInfos(infos, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(BookingInfo.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading booking info failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches shop tables and saves them in bulk through ShopTableDAO. It runs after
	 * downloadShopFloors in the main sequence.
	 */
	private void downloadShopTables() throws Exception {
		try {			
			List<ShopTable> tables = posWebService.getShopTables();			
			logger.info("Downloading " + tables.size() + " shop table ."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns before the save and the timestamp.
			if (tables == null || tables.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			ShopTableDAO.getInstance().saveOrUpdateShoptables(tables, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(ShopTable.class, nowDate);			
		} catch (Exception e) {
			logger.error("Downloading shop table failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches shop floors, saves them in bulk and records the ShopFloor last-update time.
	 */
	private void downloadShopFloors() throws Exception {
		try {
			List<ShopFloor> shopFloors = posWebService.getShopFloors();
			logger.info("Downloading " + shopFloors.size() + " shop floor."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns here, so the ShopFloor timestamp is not moved.
			if (shopFloors == null || shopFloors.size() <= 0)
				return;

			Date nowDate = new Date();			
			ShopFloorDAO.getInstance().saveOrUpdateShopFloors(shopFloors, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(ShopFloor.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading shop floor failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory closing balances, saves them in bulk and stamps their last-update time.
	 */
	private void downloadInventoryClosingBalances() throws Exception {
		try {
			List<InventoryClosingBalance> inventoryClosingBalances = posWebService.getInventoryClosingBalance();
			logger.info("Downloading " + inventoryClosingBalances.size() + " inventory closing balance."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list skips both the save and the timestamp.
			if (inventoryClosingBalances == null || inventoryClosingBalances.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryClosingBalanceDAO.getInstance().saveOrUpdateInventoryClosingBalances(inventoryClosingBalances, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryClosingBalance.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory closing balance failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory stock rows and saves them in bulk through InventoryStockDAO. In
	 * downloadAllData this is the last inventory step, after locations.
	 */
	private void downloadInventoryStocks() throws Exception {
		try {
			List<InventoryStock> inventoryStocks = posWebService.getInventoryStocks();
			logger.info("Downloading " + inventoryStocks.size() + " inventory stock."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns here without writing.
			if (inventoryStocks == null || inventoryStocks.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryStockDAO.getInstance().saveOrUpdateInventoryStock(inventoryStocks, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryStock.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory stock failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory unit groups, saves them in bulk and stamps their last-update time. In the
	 * main sequence this runs just before downloadInventoryUnits.
	 */
	private void downloadInventoryUnitGroups() throws Exception {
		try {
			List<InventoryUnitGroup> inventoryUnitGroups = posWebService.getAllInventoryUnitGroups();
			logger.info("Downloading " + inventoryUnitGroups.size() + " inventory unit group."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns before any write.
			if (inventoryUnitGroups == null || inventoryUnitGroups.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryUnitGroupDAO.getInstance().saveOrUpdateInventoryUnitGroups(inventoryUnitGroups, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryUnitGroup.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory unit group failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory units, saves them in bulk and stamps the InventoryUnit last-update time.
	 */
	private void downloadInventoryUnits() throws Exception {
		try {
			List<InventoryUnit> inventoryUnits = posWebService.getAllInventoryUnits();
			logger.info("Downloading " + inventoryUnits.size() + " inventory unit."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list leaves both the table and its timestamp untouched.
			if (inventoryUnits == null || inventoryUnits.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryUnitDAO.getInstance().saveOrUpdateInventoryUnits(inventoryUnits, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryUnit.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory unit failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches packaging units, saves them in bulk and stamps their last-update time.
	 */
	private void downloadPackagingUnits() throws Exception {
		try {
			List<PackagingUnit> packagingUnits = posWebService.getAllPackagingUnits();
			logger.info("Downloading " + packagingUnits.size() + " packaging unit."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns early.
			if (packagingUnits == null || packagingUnits.size() <= 0)
				return;

			Date nowDate = new Date();
			PackagingUnitDAO.getInstance().saveOrUpdatePackagingUnits(packagingUnits, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(PackagingUnit.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading packaging unit failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory stock units, saves them in bulk through InventoryStockUnitDAO and stamps
	 * their last-update time.
	 */
	private void downloadInventoryStockUnits() throws Exception {
		try {
			List<InventoryStockUnit> inventoryStockUnits = posWebService.getInventoryStockUnits();
			logger.info("Downloading " + inventoryStockUnits.size() + " inventory stock unit."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns before saving.
			if (inventoryStockUnits == null || inventoryStockUnits.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryStockUnitDAO.getInstance().saveOrUpdateInventoryStockUnits(inventoryStockUnits, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryStockUnit.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory stock unit failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory transactions and saves them through BaseDataServiceDao rather than through
	 * an entity-specific DAO, then stamps the InventoryTransaction last-update time.
	 */
	private void downloadInventoryTransactions() throws Exception {
		try {
			List<InventoryTransaction> inventoryTransactions = posWebService.getInventoryTransactions();
			logger.info("Downloading " + inventoryTransactions.size() + " inventory transaction."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns without saving or timestamping.
			if (inventoryTransactions == null || inventoryTransactions.size() <= 0)
				return;

			Date nowDate = new Date();
			BaseDataServiceDao.get().saveOrUpdateInventoryTransactions(inventoryTransactions, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryTransaction.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory transaction failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory locations, saves them in bulk and stamps their last-update time.
	 */
	private void downloadInventoryLocations() throws Exception {
		try {
			List<InventoryLocation> inventoryLocations = posWebService.getInventoryLocations();
			logger.info("Downloading " + inventoryLocations.size() + " inventory location."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns here.
			if (inventoryLocations == null || inventoryLocations.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryLocationDAO.getInstance().saveOrUpdateInventoryLocation(inventoryLocations, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryLocation.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory locations failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches vendor item links, saves them in bulk and stamps their last-update time. It runs
	 * right after downloadInventoryVendors in the main sequence.
	 */
	private void downloadInventoryVendorItems() throws Exception {
		try {
			List<InventoryVendorItems> vendorItems = posWebService.getInventoryVendorItems();
			logger.info("Downloading " + vendorItems.size() + " inventory vendor item."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns before any write.
			if (vendorItems == null || vendorItems.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryVendorItemsDAO.getInstance().saveOrUpdateInventoryVendorItems(vendorItems, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryVendorItems.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory vendor items failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches inventory vendors, saves them in bulk and stamps the InventoryVendor last-update
	 * time.
	 */
	private void downloadInventoryVendors() throws Exception {
		try {
			List<InventoryVendor> vendors = posWebService.getInventoryVendors();
			logger.info("Downloading " + vendors.size() + " inventory vendor."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns early, leaving the timestamp unchanged.
			if (vendors == null || vendors.size() <= 0)
				return;

			Date nowDate = new Date();
			InventoryVendorDAO.getInstance().saveOrUpdateInventoryVendors(vendors, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(InventoryVendor.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading inventory vendor failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches customers, saves them in bulk through CustomerDAO and stamps the Customer
	 * last-update time.
	 */
	private void downloadCustomers() throws Exception {
		try {
			List<Customer> customers = posWebService.getCustomers();
			logger.info("Downloading " + customers.size() + " customer."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns here without saving.
			if (customers == null || customers.size() <= 0)
				return;

			Date nowDate = new Date();
			CustomerDAO.getInstance().saveOrUpdateCustomers(customers, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Customer.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading customer failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches outlets, saves them in bulk and stamps the Outlet last-update time.
	 */
	private void downloadOutlets() throws Exception {
		try {
			List<Outlet> outlets = posWebService.getOutlets();
			logger.info("Downloading " + outlets.size() + " outlets."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns before the save.
			if (outlets == null || outlets.size() <= 0)
				return;

			Date nowDate = new Date();
			OutletDAO.getInstance().saveOrUpdateOutlets(outlets, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Outlet.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading outlet failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Downloads price shifts, price tables with their items, and price rules in that order,
	 * merging each by hand instead of through a bulk DAO call. There is no try block, so any
	 * failure propagates to the caller, and none of the three timestamps at the end is written.
	 */
	private void downloadPriceData() throws Exception {
		List<PriceShift> shifts = posWebService.getPriceShift();
		logger.info("Downloading " + shifts.size() + " price shifts"); //$NON-NLS-1$ //$NON-NLS-2$
		Date nowDate = new Date();
		// A price shift is inserted only when no local shift has the same name. A shift whose name
		// already exists locally is skipped entirely, not updated.
		for (PriceShift shift : shifts) {
			PriceShiftDAO dao = PriceShiftDAO.getInstance();
			Shift localShift = ShiftDAO.getInstance().findByName(shift.getName());
			if (localShift == null) {
				// The shift loop runs before the rule loop because the rule loop looks shifts up
				// by name through ShiftDAO.
				dao.save(shift);
			}
		}

		List<PriceTable> priceTables = posWebService.getPriceList();
		logger.info("Downloading " + priceTables.size() + " price list."); //$NON-NLS-1$ //$NON-NLS-2$
		// Each price table is matched to a local row by id. If one exists it is updated in place,
		// otherwise the remote object is saved as a new row.
		for (PriceTable priceTable : priceTables) {
			PriceTableDAO dao = PriceTableDAO.getInstance();
			PriceTable localPriceTable = PriceTableDAO.getInstance().get(priceTable.getId());

			if (localPriceTable != null) {
				String id = localPriceTable.getId();
				long version = localPriceTable.getVersion();

				// PropertyUtils.copyProperties(dest, orig) copies every readable and writable
				// property, including id and version, from the remote table onto the local one.
				// That is why both are read beforehand and put back afterwards.
				PropertyUtils.copyProperties(localPriceTable, priceTable);

				// Restoring the local id and version keeps the update tied to the existing row.
				// For example, a local version of 3 and a remote version of 7 leave 3 on the
				// object passed to update.
				localPriceTable.setId(id);
				localPriceTable.setVersion(version);

				dao.update(localPriceTable);
			}
			else {
				// New rows start at version 0 whatever version came from the service.
				priceTable.setVersion(0L);
				dao.save(priceTable);
			}

			// Items are taken from the remote table object, not the local one, and each item is
			// merged by its own id with the same copy-and-restore steps used for tables.
			List<PriceTableItem> priceTableItems = priceTable.getPriceTableItems();
			if (priceTableItems != null)
				for (PriceTableItem priceTableItem : priceTableItems) {
					PriceTableItem localItem = PriceTableItemDAO.getInstance().get(priceTableItem.getId());

					if (localItem != null) {
						String id = localItem.getId();
						long version = localItem.getVersion();

						PropertyUtils.copyProperties(localItem, priceTableItem);

						localItem.setId(id);
						localItem.setVersion(version);

						PriceTableItemDAO.getInstance().update(localItem);
					}
					else {
						priceTableItem.setVersion(0L);
						PriceTableItemDAO.getInstance().save(priceTableItem);
					}
				}
		}

		List<PriceRule> priceRules = posWebService.getPriceRules();
		logger.info("Downloading " + priceRules.size() + " price rule."); //$NON-NLS-1$ //$NON-NLS-2$
		for (PriceRule priceRule : priceRules) {
			// The rule's shift is replaced by the local shift with the same name. If no local
			// shift matches, findByName's result, which could be null, is set on the rule as-is.
			Shift shift = priceRule.getPriceShift();
			if (shift != null) {
				priceRule.setPriceShift((PriceShift) ShiftDAO.getInstance().findByName(shift.getName()));
			}
			PriceRuleDAO dao = PriceRuleDAO.getInstance();
			PriceRule localRule = PriceRuleDAO.getInstance().get(priceRule.getId());

			// Rules follow the same merge as tables: keep the local id and version when the rule
			// exists, otherwise save it with version 0.
			if (localRule != null) {
				String id = localRule.getId();
				long version = localRule.getVersion();

				PropertyUtils.copyProperties(localRule, priceRule);

				localRule.setId(id);
				localRule.setVersion(version);

				dao.update(localRule);
			}
			else {
				priceRule.setVersion(0L);
				dao.save(priceRule);
			}
		}

		// All three timestamps share the time captured before the first loop, and they are written
		// only after every loop has finished without an exception.
		GenericDAO.getInstance().updateLastUpdateTimeProperty(PriceShift.class, nowDate);
		GenericDAO.getInstance().updateLastUpdateTimeProperty(PriceTable.class, nowDate);
		GenericDAO.getInstance().updateLastUpdateTimeProperty(PriceRule.class, nowDate);
	}

	/**
	 * Fetches menu modifiers and saves them through BaseDataServiceDao, then stamps the
	 * MenuModifier last-update time.
	 */
	private void downloadMenuModifiers() throws Exception {
		try {
			List<MenuModifier> menuModifiers = posWebService.getMenuModifiers();
			logger.info("Downloading " + menuModifiers.size() + " menu modifier."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only null stops here. An empty list still reaches the DAO and still moves the
			// last-update time.
			if (menuModifiers == null)
				return;

			Date nowDate = new Date();
			BaseDataServiceDao.get().saveOrUpdateMenuModifiers(menuModifiers, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuModifier.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu modifier failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches modifier groups, saves them in bulk and stamps their last-update time. It runs right
	 * after downloadMenuModifiers in the main sequence.
	 */
	private void downloadModifierGroups() throws Exception {
		try {
			List<ModifierGroup> modifierGroups = posWebService.getModifierGroups();
			logger.info("Downloading " + modifierGroups.size() + " menu modifier group."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only a null list returns. An empty one is still saved and timestamped.
			if (modifierGroups == null)
				return;

			Date nowDate = new Date();
			ModifierGroupDAO.getInstance().saveOrUpdateModifierGroups(modifierGroups, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(ModifierGroup.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu modifier group failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches menu items and saves them through BaseDataServiceDao, then stamps the MenuItem
	 * last-update time.
	 */
	private void downloadMenuItems() throws Exception {
		try {
			// These named locals show the meaning of the false and true pair that the other steps
			// pass positionally to their save-or-update calls.
			boolean updateLastUpdateTime = false;
			boolean updateSynTime = true;
			
			List<MenuItem> menuItems = posWebService.getMenuItems();
			logger.info("Downloading " + menuItems.size() + " menu item ."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns without saving, unlike the null-only guard used by the
			// neighbouring menu steps.
			if (menuItems == null || menuItems.size() <= 0)
				return;

			Date nowDate = new Date();
			BaseDataServiceDao.get().saveOrUpdateMenuItems(menuItems, updateLastUpdateTime, updateSynTime);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuItem.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu item failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches menu item sizes and saves them with the named flag pair, then stamps the
	 * MenuItemSize last-update time.
	 */
	private void downloadMenuItemSizes() throws Exception {
		try {
			boolean updateLastUpdateTime = false;
			boolean updateSynTime = true;
			
			List<MenuItemSize> menuItemSizes = posWebService.getMenuItemSize();
			logger.info("Downloading " + menuItemSizes.size() + " menu item size."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only null returns here. An empty list is still passed to the DAO and timestamped.
			if (menuItemSizes == null)
				return;

			Date nowDate = new Date();
			MenuItemSizeDAO.getInstance().saveOrUpdateMenuItemSize(menuItemSizes, updateLastUpdateTime, updateSynTime);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuItemSize.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu item size failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches menu groups, saves them in bulk and stamps their last-update time. It runs after
	 * downloadMenuCategories in the main sequence.
	 */
	private void downloadMenuGroups() throws Exception {
		try {
			List<MenuGroup> menuGroups = posWebService.getMenuGroups();
			logger.info("Downloading " + menuGroups.size() + " menu group."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only a null list returns. Empty lists still move the timestamp.
			if (menuGroups == null)
				return;

			Date nowDate = new Date();
			MenuGroupDAO.getInstance().saveOrUpdateMenuGroups(menuGroups, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuGroup.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu groups failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches menu categories, saves them in bulk through MenuCategoryDAO and stamps their
	 * last-update time.
	 */
	private void downloadMenuCategories() throws Exception {
		try {
			List<MenuCategory> menuCategories = posWebService.getMenuCategories();
			logger.info("Downloading " + menuCategories.size() + " menu category."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only null returns early here.
			if (menuCategories == null)
				return;

			Date nowDate = new Date();
			MenuCategoryDAO.getInstance().saveOrUpdateMenuCategorys(menuCategories, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuCategory.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu category failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches users and saves them through BaseDataServiceDao.getInstance(), then stamps the User
	 * last-update time.
	 */
	private void downloadUsers() throws Exception {
		try {
			List<User> users = posWebService.getUsers();
			logger.info("Downloading " + users.size() + " user."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only a null list returns. An empty list is still saved and timestamped.
			if (users == null)
				return;

			Date nowDate = new Date();
			BaseDataServiceDao.getInstance().saveOrUpdateUsers(users, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(User.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading user failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches user types, saves them in bulk and stamps their last-update time.
	 */
	private void downloadUserTypes() throws Exception {
		try {
			List<UserType> userTypes = posWebService.getUserTypes();
			logger.info("Downloading " + userTypes.size() + " user type."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only null returns here. Empty lists still update the timestamp.
			if (userTypes == null)
				return;

			Date nowDate = new Date();
			UserTypeDAO.getInstance().saveOrUpdateUserTypes(userTypes, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(UserType.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading user type failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches terminals and saves them in bulk, then reloads the application's current terminal if
	 * that terminal appears in the downloaded list.
	 */
	private void downloadTerminals() throws Exception {
		try {		
			List<Terminal> terminalList = posWebService.getTerminals();			
			logger.info("Downloading " + terminalList.size() + " termianl."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns before saving, so the application's terminal is not reloaded
			// either.
			if (terminalList == null || terminalList.size() <= 0)
				return;
			
			Date nowDate = new Date();	
			TerminalDAO.getInstance().saveOrUpdateTerminal(terminalList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Terminal.class, nowDate);
			
			// indexOf compares with the list elements' equals, so the refresh happens only when a
			// downloaded terminal equals the one the application holds. This lets the running
			// application pick up the saved changes.
			if(terminalList.indexOf(Application.getInstance().getTerminal()) != -1) {
				Application.getInstance().refreshAndGetTerminal();
			}
		} catch (Exception e) {
			logger.error("Downloading terminal failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches order types, saves them in bulk and stamps their last-update time.
	 */
	private void downloadOrderTypes() throws Exception {
		try {
			List<OrderType> orderTypes = posWebService.getOrderTypes();
			logger.info("Downloading " + orderTypes.size() + " ordertype."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only a null list returns early.
			if (orderTypes == null)
				return;

			Date nowDate = new Date();
			OrderTypeDAO.getInstance().saveOrUpdateOrderTypes(orderTypes, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(OrderType.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading order type failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches sales areas, saves them in bulk and stamps their last-update time.
	 */
	private void downloadSalesAreas() throws Exception {
		try {
			List<SalesArea> salesAreas = posWebService.getSalesArea();
			logger.info("Downloading " + salesAreas.size() + " salesArea."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only null returns here. An empty list still moves the timestamp.
			if (salesAreas == null)
				return;
			
			Date nowDate = new Date();
			SalesAreaDAO.getInstance().saveOrUpdateSalesArea(salesAreas, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(SalesArea.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading salesarea failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches departments, saves them in bulk and stamps the Department last-update time.
	 */
	private void downloadDepartments() throws Exception {
		try {
			List<Department> departments = posWebService.getDepartments();
			logger.info("Downloading " + departments.size() + " department."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns before any write.
			if (departments == null || departments.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			DepartmentDAO.getInstance().saveOrUpdateDepartments(departments, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Department.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading departments failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches currencies, saves them in bulk through CurrencyDAO and stamps their last-update
	 * time.
	 */
	private void downloadCurrencies() throws Exception {
		try {		
			List<Currency> currencyList = posWebService.getCurrencies();			
			logger.info("Downloading " + currencyList.size() + " currency."); //$NON-NLS-1$ //$NON-NLS-2$			
			// An empty list returns here, leaving the Currency timestamp as it was.
			if (currencyList == null || currencyList.size() <= 0)
				return;
			
			Date nowDate = new Date();			
			CurrencyDAO.getInstance().saveOrUpdateCurrency(currencyList, false, true);			
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Currency.class, nowDate);
			
		} catch (Exception e) {
			logger.error("Downloading currencies failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Merges tax groups one by one, relinking each group to local Tax rows before saving. The
	 * flags go onto the entity itself rather than into a bulk DAO call.
	 */
	private void downloadTaxGroups() throws Exception {
		try {
			boolean updateLastUpdateTime = false;
			boolean updateSynTime = true;
			
			List<TaxGroup> taxGroupList = posWebService.getTaxGroups();
			logger.info("Downloading " + taxGroupList.size() + " tax-group."); //$NON-NLS-1$ //$NON-NLS-2$
			Date nowDate = new Date();						
			// Both the save loop and the timestamp sit inside this check, so an empty list neither
			// writes rows nor moves the TaxGroup timestamp.
			if (taxGroupList != null && taxGroupList.size() > 0)
			{
				for (TaxGroup taxGroup : taxGroupList) {
					// The group's tax list is rebuilt from local rows looked up by id, and any tax
					// missing locally is silently dropped. For example, a group referencing taxes
					// A and B, with only A stored locally, is saved with just A.
					List<Tax> taxes = new ArrayList<Tax>();
					if (taxGroup.getTaxes() != null) {
						for(Tax tax : taxGroup.getTaxes()){
							Tax localTax = TaxDAO.getInstance().get(tax.getId());
							if(localTax==null) continue;
							taxes.add(localTax);
						}
					}
					// The rebuilt list replaces the remote one before the merge, so copyProperties
					// below carries the local tax objects into the stored group.
					taxGroup.setTaxes(taxes);
					TaxGroupDAO dao = TaxGroupDAO.getInstance();
					TaxGroup dbItem = dao.get(taxGroup.getId());
	
					if (dbItem != null) {
						String id = dbItem.getId();
						long version = dbItem.getVersion();
	
						// copyProperties also overwrites id and version, which are restored on the
						// next lines so the update targets the existing row with its own version.
						PropertyUtils.copyProperties(dbItem, taxGroup);
	
						dbItem.setId(id);
						dbItem.setVersion(version);
						// These flags are the same pair that the bulk calls pass as false and
						// true, set here directly on the entity.
						dbItem.setUpdateLastUpdateTime(updateLastUpdateTime);
						dbItem.setUpdateSyncTime(updateSynTime);
						dao.update(dbItem);
					}
					else {
						// A new group is saved at version 0 with the same flag values.
						taxGroup.setVersion(0L);
						taxGroup.setUpdateLastUpdateTime(updateLastUpdateTime);
						taxGroup.setUpdateSyncTime(updateSynTime);
						dao.save(taxGroup);
					}				
				}
				
				// One timestamp, captured before the loop, is recorded for the whole batch only
				// after every group has been processed.
				GenericDAO.getInstance().updateLastUpdateTimeProperty(TaxGroup.class, nowDate);
			}		
		} catch (Exception e) {
			logger.error("Downloading tax-group failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches taxes, saves them in bulk and stamps the Tax last-update time. downloadTaxGroups
	 * depends on these rows when it relinks taxes.
	 */
	private void downloadTaxes() throws Exception {
		try {
			List<Tax> taxList = posWebService.getTaxes();
			logger.info("Downloading " + taxList.size() + " tax."); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty list returns before saving.
			if (taxList == null || taxList.size() <= 0)
				return;
			
			Date nowDate = new Date();
			TaxDAO.getInstance().saveOrUpdateTaxs(taxList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Tax.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading tax failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches menu pages, saves them in bulk and stamps the MenuPage last-update time.
	 */
	private void downloadMenuPages() throws Exception {
		try {		
			List<MenuPage> supportedMenuPageList = posWebService.getMenuPage();			
			logger.info("Downloading " + supportedMenuPageList.size() + " menu page."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns here. An empty list still reaches the DAO.
			if (supportedMenuPageList == null)
				return;
			
			Date nowDate = new Date();
			MenuPageDAO.getInstance().saveOrUpdateMenuPageList(supportedMenuPageList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuPage.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu page failed...", e); //$NON-NLS-1$
		}
	}
	

	/**
	 * Fetches pizza prices, saves them in bulk and stamps their last-update time. In the main
	 * sequence this runs after downloadPizzaCrusts.
	 */
	private void downloadPizzaPrices() throws Exception {
		try {
			List<PizzaPrice> supportedPizzaPriceList = posWebService.getPizzaPrice();
			logger.info("Downloading " + supportedPizzaPriceList.size() + " pizza price."); //$NON-NLS-1$ //$NON-NLS-2$
			// Only a null list stops here.
			if (supportedPizzaPriceList == null)
				return;

			Date nowDate = new Date();
			PizzaPriceDAO.getInstance().saveOrUpdatePizzaPriceList(supportedPizzaPriceList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(PizzaPrice.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading pizza price failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches pizza crusts, saves them in bulk and stamps the PizzaCrust last-update time.
	 */
	private void downloadPizzaCrusts() throws Exception {
		try {			
			List<PizzaCrust> supportedCrustList = posWebService.getPizzaCrust();			
			logger.info("Downloading " + supportedCrustList.size() + " pizza crust."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns. Empty lists still update the timestamp.
			if (supportedCrustList == null)
				return;
			
			Date nowDate = new Date();
			PizzaCrustDAO.getInstance().saveOrUpdatePizzaCrustList(supportedCrustList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(PizzaCrust.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading pizza crust failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches menu item modifier pages, saves them in bulk and stamps their last-update time. It
	 * runs after downloadMenuItemModifierSpecs in the main sequence.
	 */
	private void downloadMenuItemModifierPages() throws Exception {
		try {		
			List<MenuItemModifierPage> menuItemModifierPageList = posWebService.getMenuItemModifierPage();			
			logger.info("Downloading " + menuItemModifierPageList.size() + " menu item modifier page."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns early here.
			if (menuItemModifierPageList == null)
				return;
			
			Date nowDate = new Date();
			MenuItemModifierPageDAO.getInstance().saveOrUpdateMenuItemModifierPageList(menuItemModifierPageList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuItemModifierPage.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu item modifier page failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches menu item modifier specs, saves them in bulk and stamps their last-update time.
	 */
	private void downloadMenuItemModifierSpecs() throws Exception {
		try {		
			List<MenuItemModifierSpec> menuItemModifierSpecList = posWebService.getMenuItemModifierSpec();			
			logger.info("Downloading " + menuItemModifierSpecList.size() + " menu item modifier spec ."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list returns. Empty lists still reach the DAO.
			if (menuItemModifierSpecList == null)
				return;
			
			Date nowDate = new Date();			
			MenuItemModifierSpecDAO.getInstance().saveOrUpdateMenuItemModifierSpecList(menuItemModifierSpecList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(MenuItemModifierSpec.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading menu item modifier spec  failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches multipliers, saves them in bulk and stamps the Multiplier last-update time.
	 */
	private void downloadMultipliers() throws Exception {
		try {		
			List<Multiplier> multiplierList = posWebService.getMultiplier();			
			logger.info("Downloading " + multiplierList.size() + " multiplier."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns here.
			if (multiplierList == null)
				return;
			
			Date nowDate = new Date();			
			MultiplierDAO.getInstance().saveOrUpdateMultiplierList(multiplierList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Multiplier.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading multiplier failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches delivery instructions, saves them in bulk and stamps their last-update time.
	 */
	private void downloadDeliveryInstructions() throws Exception {
		try {		
			List<DeliveryInstruction> deliveryInstructionList = posWebService.getDeliveryInstruction();			
			logger.info("Downloading " + deliveryInstructionList.size() + " delivery instruction."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list returns. An empty list still moves the timestamp.
			if (deliveryInstructionList == null)
				return;
			
			Date nowDate = new Date();			
			DeliveryInstructionDAO.getInstance().saveOrUpdateDeliveryInstructionList(deliveryInstructionList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(DeliveryInstruction.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading delivery instruction failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches gratuity payment history records, saves them in bulk and stamps their last-update
	 * time.
	 */
	private void downloadGratuityPaymentHistories() throws Exception {
		try {		
			List<GratuityPaymentHistory> paymentHistoryList = posWebService.getGratuityPaymentHistory();			
			logger.info("Downloading " + paymentHistoryList.size() + " gratuity payment history."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns early.
			if (paymentHistoryList == null)
				return;
			
			Date nowDate = new Date();
			GratuityPaymentHistoryDAO.getInstance().saveOrUpdateGratuityPaymentHistoryList(paymentHistoryList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(GratuityPaymentHistory.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading gratuity payment history failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches gift cards, saves them in bulk through GiftCardDAO and stamps their last-update
	 * time.
	 */
	private void downloadGiftCards() throws Exception {
		try {		
			List<GiftCard> giftCardList = posWebService.getGiftCard();			
			logger.info("Downloading " + giftCardList.size() + " gift card."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list returns here.
			if (giftCardList == null)
				return;
			
			Date nowDate = new Date();
			GiftCardDAO.getInstance().saveOrUpdateGiftCardList(giftCardList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(GiftCard.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading gift card failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches discounts, saves them in bulk and stamps the Discount last-update time.
	 */
	private void downloadDiscounts() throws Exception {
		try {		
			List<Discount> discountList = posWebService.getDiscount();			
			logger.info("Downloading " + discountList.size() + " discount."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns. Empty lists still reach the DAO and update the timestamp.
			if (discountList == null)
				return;
			
			Date nowDate = new Date();			
			DiscountDAO.getInstance().saveOrUpdateDiscountList(discountList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Discount.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading discount failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches delivery charges, saves them in bulk and stamps their last-update time.
	 */
	private void downloadDeliveryCharges() throws Exception {
		try {		
			List<DeliveryCharge> deliveryList = posWebService.getDeliveryCharge();			
			logger.info("Downloading " + deliveryList.size() + " delivery charge ."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list stops here.
			if (deliveryList == null)
				return;
			
			Date nowDate = new Date();			
			DeliveryChargeDAO.getInstance().saveOrUpdateDeliveryChargeList(deliveryList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(DeliveryCharge.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading delivery charge  failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches delivery addresses, saves them in bulk and stamps their last-update time.
	 */
	private void downloadDeliveryAddresses() throws Exception {
		try {		
			List<DeliveryAddress> deliveryAddressList = posWebService.getDeliveryAddress();			
			logger.info("Downloading " + deliveryAddressList.size() + " delivery address."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns early.
			if (deliveryAddressList == null)
				return;
			
			Date nowDate = new Date();			
			DeliveryAddressDAO.getInstance().saveOrUpdateDeliveryAddressList(deliveryAddressList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(DeliveryAddress.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading delivery address failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches declared tips, saves them in bulk and stamps the DeclaredTips last-update time.
	 */
	private void downloadDeclaredTips() throws Exception {
		try {		
			List<DeclaredTips> declaredTipList = posWebService.getDeclaredTips();			
			logger.info("Downloading " + declaredTipList.size() + " declared tips."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list returns here.
			if (declaredTipList == null)
				return;
			
			Date nowDate = new Date();			
			DeclaredTipsDAO.getInstance().saveOrUpdateDeclaredTipsList(declaredTipList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(DeclaredTips.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading declared tips failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches custom payment types, saves them in bulk and stamps their last-update time.
	 */
	private void downloadCustomPayments() throws Exception {
		try {		
			List<CustomPayment> customPaymentList = posWebService.getCustomPayment();			
			logger.info("Downloading " + customPaymentList.size() + " custom payment."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns. Empty lists are still saved and timestamped.
			if (customPaymentList == null)
				return;
			
			Date nowDate = new Date();							
			CustomPaymentDAO.getInstance().saveOrUpdateCustomPaymentList(customPaymentList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(CustomPayment.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading custom payment failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches customer groups, saves them in bulk and stamps the CustomerGroup last-update time.
	 */
	private void downloadCustomerGroups() throws Exception {
		try {		
			List<CustomerGroup> customerGroup = posWebService.getCustomerGroup();			
			logger.info("Downloading " + customerGroup.size() + " customer group."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list returns here.
			if (customerGroup == null)
				return;
			
			Date nowDate = new Date();
			CustomerGroupDAO.getInstance().saveOrUpdateCustomerGroupList(customerGroup, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(CustomerGroup.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading customer group failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches courses, saves them in bulk and stamps the Course last-update time.
	 */
	private void downloadCourses() throws Exception {
		try {		
			List<Course> courseList = posWebService.getCourses();			
			logger.info("Downloading " + courseList.size() + " course."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns early.
			if (courseList == null)
				return;
			
			Date nowDate = new Date();
			CourseDAO.getInstance().saveOrUpdateCourseList(courseList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Course.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading course failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches cooking instructions, saves them in bulk and stamps their last-update time.
	 */
	private void downloadCookingInstructions() throws Exception {
		try {		
			List<CookingInstruction> cookingInstructionList = posWebService.getCookingInstructions();			
			logger.info("Downloading " + cookingInstructionList.size() + " cooking instruction."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list returns. An empty one still moves the timestamp.
			if (cookingInstructionList == null)
				return;
			
			Date nowDate = new Date();
			CookingInstructionDAO.getInstance().saveOrUpdateCookingInstructionList(cookingInstructionList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(CookingInstruction.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading cooking instruction failed...", e); //$NON-NLS-1$
		}
	}

	/**
	 * Fetches attributes, saves them in bulk and stamps the Attribute last-update time. It runs
	 * after downloadAttributeGroups in the main sequence.
	 */
	private void downloadAttributes() throws Exception {
		try {		
			List<Attribute> attributeList = posWebService.getAttributes();			
			logger.info("Downloading " + attributeList.size() + " attribute."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only null returns here.
			if (attributeList == null)
				return;
			
			Date nowDate = new Date();
			AttributeDAO.getInstance().saveOrUpdateAttributeList(attributeList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(Attribute.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading attribute failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches attribute groups, saves them in bulk and stamps their last-update time.
	 */
	private void downloadAttributeGroups() throws Exception {
		try {		
			List<AttributeGroup> attributeGroupList = posWebService.getAttributeGroups();			
			logger.info("Downloading " + attributeGroupList.size() + " attribute groups."); //$NON-NLS-1$ //$NON-NLS-2$			
			// Only a null list stops here.
			if (attributeGroupList == null)
				return;
			
			Date nowDate = new Date();			
			AttributeGroupDAO.getInstance().saveOrUpdateAttributeGroupList(attributeGroupList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(AttributeGroup.class, nowDate);
		} catch (Exception e) {
			logger.error("Downloading attribute groups failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Fetches image resources, saves them in bulk and stamps their last-update time. It is the
	 * only step that separates interruption from other failures.
	 */
	private void downloadImageResources() throws Exception {
		try {		
			List<ImageResource> imageResourceList = posWebService.getImageResources();			
			// Here the null check runs before the count is logged, so a null list returns quietly.
			// An empty list still goes on to the save.
			if (imageResourceList == null)
				return;
			logger.info("Downloading " + imageResourceList.size() + " image resource."); //$NON-NLS-1$ //$NON-NLS-2$			
			
			Date nowDate = new Date();			
			ImageResourceDAO.getInstance().saveOrUpdateImageResourceList(imageResourceList, false, true);
			GenericDAO.getInstance().updateLastUpdateTimeProperty(ImageResource.class, nowDate);
		} catch(InterruptedException e){
			throw e;	
		} catch (Exception e) {
			// Any other failure is logged and the run goes on to currencies.
			logger.error("Downloading image resource failed...", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Returns a new, unconfigured instance on every call. Its client and observer are filled in
	 * only when downloadAllData runs on it.
	 */
	public static CloudDataDownloader get() {
		return new CloudDataDownloader();
	}
}
