/*
 * Fetches store data from the cloud server over HTTP and decodes the JSON with Gson. Each
 * list-returning method passes an entity class to fetch, which builds the /data path from the
 * class's simple name, opens a connection through open, and parses the body with read as a list of
 * that class. checkConnection uses the same open and read for /check and keeps the status code on
 * its result. The server address is read from the settings on every request, so a client holds no
 * state besides its Gson parser, and get hands out a new client on each call.
 */
package com.telvelix.webservice;

import com.telvelix.PosException;
import com.telvelix.config.AppConfig;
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
import com.pelbeno.rest.service.PosResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Client of the cloud server at the cloud_server_url setting: GET {url}/check answers the store
 * id, GET {url}/data/{entity class name} the JSON array of that entity type.
 */
public class PosWebService {
	/**
	 * Used by getServerUrl when cloud_server_url is unset or empty, which is also what
	 * CloudConfigurationDialog shows then.
	 */
	public static final String DEFAULT_SERVER_URL = "http://localhost:8090"; //$NON-NLS-1$
	/**
	 * One Gson per client; since get returns a new client, each call to get also makes a new Gson.
	 */
	private final Gson gson = new Gson();

	public static PosWebService get() {
		return new PosWebService();
	}

	public static String getServerUrl() {
		return StringUtils.defaultIfEmpty(AppConfig.getString("cloud_server_url"), DEFAULT_SERVER_URL); //$NON-NLS-1$
	}

	public PosResponse checkConnection() throws Exception {
		HttpURLConnection connection = open("/check"); //$NON-NLS-1$
		// getResponseCode sends the request and waits for the status; read uses it to choose the
		// normal or the error body, and the code is then copied onto the parsed response for the
		// caller.
		int code = connection.getResponseCode();
		PosResponse response = read(connection, code, PosResponse.class);
		response.setResponseCode(code);
		return response;
	}

	private <T> List<T> fetch(Class<T> type) throws Exception {
		// getSimpleName gives the path segment, so Tax.class requests /data/Tax.
		HttpURLConnection connection = open("/data/" + type.getSimpleName()); //$NON-NLS-1$
		int code = connection.getResponseCode();
		// Any status other than 200, other 2xx codes included, becomes a PosException that carries
		// the msg of the JSON error body.
		if (code != 200)
			throw new PosException(this.<PosResponse>read(connection, code, PosResponse.class).getMsg());
		// getParameterized builds List<T> at runtime; a raw List type would make Gson fill the
		// list with maps instead of T objects.
		return read(connection, code, TypeToken.getParameterized(List.class, type).getType());
	}

	private HttpURLConnection open(String path) throws Exception {
		// Only creates the connection, with GET as its default method; nothing is sent until
		// getResponseCode is called.
		HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl() + path).openConnection();
		// Connect limit of 5 seconds and read limit of 30 seconds; when either runs out the
		// request throws a timeout exception to the caller.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(30000);
		return connection;
	}

	private <T> T read(HttpURLConnection connection, int code, Type type) throws Exception {
		// Codes below 400 are read from the input stream and 400 or above from the error stream;
		// the try closes both the stream and the reader.
		try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			// fromJson takes its target Type from the caller, so the returned T is whatever that
			// Type describes, with no check against T.
			return gson.fromJson(reader, type);
		}
	}

	/**
	 * Each list method below is a single fetch: this one returns whatever the server sends for
	 * /data/Store, and a non-200 answer throws rather than giving an empty list.
	 */
	public List<Store> getAllStores() throws Exception {
		return fetch(Store.class);
	}

	public List<StoreSessionControl> getAllStoreSessionControls() throws Exception {
		return fetch(StoreSessionControl.class);
	}

	public List<AttendenceHistory> getAllAttendenceHistories() throws Exception {
		return fetch(AttendenceHistory.class);
	}

	public List<Address> getAllAddress() throws Exception {
		return fetch(Address.class);
	}

	public List<Shift> getAllShifts() throws Exception {
		return fetch(Shift.class);
	}

	/**
	 * Tickets come back as Gson decodes them from /data/Ticket, with nested data filled only as
	 * far as the JSON carries it.
	 */
	public List<Ticket> getAllTickets() throws Exception {
		return fetch(Ticket.class);
	}

	public List<CashDrawer> getAllCashDrawer() throws Exception {
		return fetch(CashDrawer.class);
	}

	/**
	 * Despite the singular name, returns the whole list from /data/StoreSession.
	 */
	public List<StoreSession> getAllStoreSession() throws Exception {
		return fetch(StoreSession.class);
	}

	public List<CashBreakdown> getAllCashBreakdown() throws Exception {
		return fetch(CashBreakdown.class);
	}

	/**
	 * Requests /data/BookingInfo; the path follows the class, not the method name.
	 */
	public List<BookingInfo> getBookingInfos() throws Exception {
		return fetch(BookingInfo.class);
	}

	public List<ShopTable> getShopTables() throws Exception {
		return fetch(ShopTable.class);
	}

	public List<ShopFloor> getShopFloors() throws Exception {
		return fetch(ShopFloor.class);
	}

	public List<InventoryClosingBalance> getInventoryClosingBalance() throws Exception {
		return fetch(InventoryClosingBalance.class);
	}

	public List<InventoryStock> getInventoryStocks() throws Exception {
		return fetch(InventoryStock.class);
	}

	public List<InventoryUnitGroup> getAllInventoryUnitGroups() throws Exception {
		return fetch(InventoryUnitGroup.class);
	}

	public List<InventoryUnit> getAllInventoryUnits() throws Exception {
		return fetch(InventoryUnit.class);
	}

	public List<PackagingUnit> getAllPackagingUnits() throws Exception {
		return fetch(PackagingUnit.class);
	}

	public List<InventoryStockUnit> getInventoryStockUnits() throws Exception {
		return fetch(InventoryStockUnit.class);
	}

	public List<InventoryTransaction> getInventoryTransactions() throws Exception {
		return fetch(InventoryTransaction.class);
	}

	public List<InventoryLocation> getInventoryLocations() throws Exception {
		return fetch(InventoryLocation.class);
	}

	public List<InventoryVendorItems> getInventoryVendorItems() throws Exception {
		return fetch(InventoryVendorItems.class);
	}

	public List<InventoryVendor> getInventoryVendors() throws Exception {
		return fetch(InventoryVendor.class);
	}

	public List<Customer> getCustomers() throws Exception {
		return fetch(Customer.class);
	}

	public List<Outlet> getOutlets() throws Exception {
		return fetch(Outlet.class);
	}

	public List<PriceShift> getPriceShift() throws Exception {
		return fetch(PriceShift.class);
	}

	/**
	 * Fetches PriceTable, so the request goes to /data/PriceTable, not to a path named after the
	 * method.
	 */
	public List<PriceTable> getPriceList() throws Exception {
		return fetch(PriceTable.class);
	}

	public List<PriceRule> getPriceRules() throws Exception {
		return fetch(PriceRule.class);
	}

	public List<MenuModifier> getMenuModifiers() throws Exception {
		return fetch(MenuModifier.class);
	}

	public List<ModifierGroup> getModifierGroups() throws Exception {
		return fetch(ModifierGroup.class);
	}

	public List<MenuItem> getMenuItems() throws Exception {
		return fetch(MenuItem.class);
	}

	public List<MenuItemSize> getMenuItemSize() throws Exception {
		return fetch(MenuItemSize.class);
	}

	public List<MenuGroup> getMenuGroups() throws Exception {
		return fetch(MenuGroup.class);
	}

	public List<MenuCategory> getMenuCategories() throws Exception {
		return fetch(MenuCategory.class);
	}

	public List<User> getUsers() throws Exception {
		return fetch(User.class);
	}

	public List<UserType> getUserTypes() throws Exception {
		return fetch(UserType.class);
	}

	public List<Terminal> getTerminals() throws Exception {
		return fetch(Terminal.class);
	}

	public List<OrderType> getOrderTypes() throws Exception {
		return fetch(OrderType.class);
	}

	/**
	 * Requests /data/SalesArea and returns the whole list, as every list method here does.
	 */
	public List<SalesArea> getSalesArea() throws Exception {
		return fetch(SalesArea.class);
	}

	public List<Department> getDepartments() throws Exception {
		return fetch(Department.class);
	}

	public List<Currency> getCurrencies() throws Exception {
		return fetch(Currency.class);
	}

	public List<TaxGroup> getTaxGroups() throws Exception {
		return fetch(TaxGroup.class);
	}

	public List<Tax> getTaxes() throws Exception {
		return fetch(Tax.class);
	}

	/**
	 * Requests /data/MenuPage and returns all pages in the answer.
	 */
	public List<MenuPage> getMenuPage() throws Exception {
		return fetch(MenuPage.class);
	}

	public List<PizzaPrice> getPizzaPrice() throws Exception {
		return fetch(PizzaPrice.class);
	}

	public List<PizzaCrust> getPizzaCrust() throws Exception {
		return fetch(PizzaCrust.class);
	}

	public List<MenuItemModifierPage> getMenuItemModifierPage() throws Exception {
		return fetch(MenuItemModifierPage.class);
	}

	public List<MenuItemModifierSpec> getMenuItemModifierSpec() throws Exception {
		return fetch(MenuItemModifierSpec.class);
	}

	/**
	 * Requests /data/Multiplier.
	 */
	public List<Multiplier> getMultiplier() throws Exception {
		return fetch(Multiplier.class);
	}

	public List<DeliveryInstruction> getDeliveryInstruction() throws Exception {
		return fetch(DeliveryInstruction.class);
	}

	/**
	 * The path is /data/GratuityPaymentHistory, since it always follows the simple class name.
	 */
	public List<GratuityPaymentHistory> getGratuityPaymentHistory() throws Exception {
		return fetch(GratuityPaymentHistory.class);
	}

	public List<GiftCard> getGiftCard() throws Exception {
		return fetch(GiftCard.class);
	}

	public List<Discount> getDiscount() throws Exception {
		return fetch(Discount.class);
	}

	public List<DeliveryCharge> getDeliveryCharge() throws Exception {
		return fetch(DeliveryCharge.class);
	}

	public List<DeliveryAddress> getDeliveryAddress() throws Exception {
		return fetch(DeliveryAddress.class);
	}

	public List<DeclaredTips> getDeclaredTips() throws Exception {
		return fetch(DeclaredTips.class);
	}

	public List<CustomPayment> getCustomPayment() throws Exception {
		return fetch(CustomPayment.class);
	}

	/**
	 * Path /data/CustomerGroup; the singular method name does not change the request.
	 */
	public List<CustomerGroup> getCustomerGroup() throws Exception {
		return fetch(CustomerGroup.class);
	}

	public List<Course> getCourses() throws Exception {
		return fetch(Course.class);
	}

	public List<CookingInstruction> getCookingInstructions() throws Exception {
		return fetch(CookingInstruction.class);
	}

	public List<Attribute> getAttributes() throws Exception {
		return fetch(Attribute.class);
	}

	public List<AttributeGroup> getAttributeGroups() throws Exception {
		return fetch(AttributeGroup.class);
	}

	/**
	 * Requests /data/ImageResource and decodes it into ImageResource objects like the others; a
	 * failing status still throws PosException.
	 */
	public List<ImageResource> getImageResources() throws Exception {
		return fetch(ImageResource.class);
	}
}
