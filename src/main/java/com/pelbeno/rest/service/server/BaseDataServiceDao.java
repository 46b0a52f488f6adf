/*
 * Hands data from the server side to the database. Tickets arrive as JSON text and are parsed one
 * at a time with Gson, then passed to TicketDataServiceDao. Inventory transactions, menu
 * modifiers, menu items and users arrive as lists and go to a GenericDAO made for their class. One
 * instance is created on the first call and reached through getInstance or its alias get.
 */
package com.pelbeno.rest.service.server;

import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.MenuItem;
import com.telvelix.model.MenuModifier;
import com.telvelix.model.Ticket;
import com.telvelix.model.User;
import com.telvelix.model.dao.GenericDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class BaseDataServiceDao {
	private static BaseDataServiceDao instance;

	/**
	 * Created on the first call and reused afterwards; get returns the same object.
	 */
	public static BaseDataServiceDao getInstance() {
		if (instance == null)
			instance = new BaseDataServiceDao();
		return instance;
	}

	public static BaseDataServiceDao get() {
		return getInstance();
	}

	/**
	 * Stores each ticket of the request's "tickets" array through TicketDataServiceDao and returns
	 * them.
	 */
	public List<Ticket> saveOrUpdateTickets(String jsonText, boolean updateLastUpdateTime) throws Exception {
		List<Ticket> tickets = new ArrayList<>();
		// The request must be a JSON object holding a "tickets" array; if the key is missing,
		// org.json throws a JSONException, which leaves this method.
		JSONArray array = new JSONObject(jsonText).getJSONArray("tickets"); //$NON-NLS-1$
		Gson gson = new Gson();
		for (int i = 0; i < array.length(); i++) {
			// Each element is turned back into text so that Gson can map it onto Ticket. A
			// malformed element stops the loop, and the tickets before it have already been passed
			// to saveOrUpdateTicket.
			Ticket ticket = gson.fromJson(array.getJSONObject(i).toString(), Ticket.class);
			// The ticket joins the result only after this call returns, so the list holds only
			// tickets whose save call finished.
			TicketDataServiceDao.get().saveOrUpdateTicket(ticket, updateLastUpdateTime, true);
			tickets.add(ticket);
		}
		return tickets;
	}

	/**
	 * These four methods each build a fresh GenericDAO for the entity class on every call and pass
	 * both time flags through unchanged.
	 */
	public void saveOrUpdateInventoryTransactions(List<InventoryTransaction> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		new GenericDAO<>(InventoryTransaction.class).saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public void saveOrUpdateMenuModifiers(List<MenuModifier> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		new GenericDAO<>(MenuModifier.class).saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public void saveOrUpdateMenuItems(List<MenuItem> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		new GenericDAO<>(MenuItem.class).saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public void saveOrUpdateUsers(List<User> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		new GenericDAO<>(User.class).saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
