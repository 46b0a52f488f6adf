/*
 * Writes an incoming ticket and its object graph to the database inside one Hibernate session and
 * transaction. The ticket is compared with the stored copy loaded by its id. Each child (item,
 * modifier, size modifier, seat, combo item, gratuity, transaction, customer) is either saved as
 * new with version 0 or given the version of its stored counterpart. Child collections are held
 * aside and nulled while their owner is handled, then put back. The ticket's final saveOrUpdate
 * and the commit run last; a failure rolls back and is rethrown, and the session is closed in
 * every case.
 */
package com.pelbeno.rest.service.server;

import com.telvelix.PosLog;
import com.telvelix.model.Customer;
import com.telvelix.model.Gratuity;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.model.TicketItemModifier;
import com.telvelix.model.TicketItemSeat;
import com.telvelix.model.dao.CustomerDAO;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.GratuityDAO;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.dao.SequenceNumberDAO;
import com.telvelix.model.dao.TicketDAO;
import com.telvelix.model.dao.TicketItemDAO;
import com.telvelix.model.dao.TicketItemModifierDAO;
import com.telvelix.model.dao.TicketItemSeatDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TicketDataServiceDao {

	private static TicketDataServiceDao instance;
	
	private TicketDataServiceDao() {
	}
	
	public static TicketDataServiceDao getInstance() {
		if(instance == null)
			instance = new TicketDataServiceDao();
		return instance;
	}
	
	public static TicketDataServiceDao get() {
		return getInstance();
	}
	
	/**
	 * The two flags also decide whether the last-update and last-sync times are stamped, using the
	 * same Date for both. The ticket must have an id and a non-null item list. Items, gratuity and
	 * transactions are nulled after being read so the ticket itself is saved or versioned first;
	 * they are restored before the final saveOrUpdate.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void saveOrUpdateTicket(Ticket selectedTicket, boolean updateLastUpdateTime, boolean updateSyncTime) throws Exception {
		
		final GenericDAO genericDAO = new GenericDAO();
		Session session = null;
		Transaction transaction = null;
		Ticket oldTicket = null;
		
		try {
			session = genericDAO.createNewSession();
			transaction = session.beginTransaction();

			TicketDAO ticketDAO = TicketDAO.getInstance();
			
			debug(selectedTicket.getId() + " is processing...");
			
			oldTicket = ticketDAO.loadFullTicket(selectedTicket.getId());
			
			
			if(oldTicket != null){
				selectedTicket.mergeTicket(oldTicket);
			}
			
			Gratuity gratuity = selectedTicket.getGratuity();
			List<TicketItem> ticketItems = selectedTicket.getTicketItems();
			Set<PosTransaction> transactions = selectedTicket.getTransactions();
			
			selectedTicket.setUpdateLastUpdateTime(updateLastUpdateTime);
			selectedTicket.setUpdateSyncTime(updateSyncTime);
			selectedTicket.setTicketItems(null);
			selectedTicket.setGratuity(null);
			selectedTicket.setTransactions(null);

			saveOrUpdateTicket(session, selectedTicket, oldTicket);
			
			saveOrUpdateTicketItems(session, selectedTicket, oldTicket, ticketItems);
			
			// A gratuity with no ticket id is assigned to this ticket, and one whose ticket id
			// matches case-insensitively is kept. One pointing at another ticket is dropped and
			// not put back; e.g. ticket T1 carrying a gratuity for T2 ends up with none.
			if (gratuity != null) {
				String gratuityTicketId = gratuity.getTicketId();
				if (gratuityTicketId == null) {
					gratuity.setTicketId(selectedTicket.getId());
					saveOrUpdateGratuity(session, gratuity);
				}
				else if (gratuityTicketId.equalsIgnoreCase(selectedTicket.getId())) {
					saveOrUpdateGratuity(session, gratuity);
				} else
					gratuity = null;
			}
			
			saveOrUpdatePosTransactions(session, selectedTicket, oldTicket, transactions);
			
			
			//Need to revert tickets' items so that they can be saved together.
			selectedTicket.setTicketItems(ticketItems);
			selectedTicket.setGratuity(gratuity);
			selectedTicket.setTransactions(transactions);
			// Only a ticket that was not already stored is flagged for a table-status update.
			selectedTicket.setShouldUpdateTableStatus(oldTicket == null);
			
			saveCustomerIfNotExists(session, selectedTicket);
			
			
			//this is to check if same seat objects exists in more than one ticket item.
			Map<String, TicketItemSeat> seatMap = new HashMap<String, TicketItemSeat>();
			for (TicketItem ti : selectedTicket.getTicketItems()) {
				TicketItemSeat seat = ti.getSeat();
				if(seat == null)
					continue;
				
				TicketItemSeat existingSeat = seatMap.get(seat.getId());
				if(existingSeat == null) {
					seatMap.put(seat.getId(), seat);
					continue;
				}
				
				ti.setSeat(existingSeat);
			}
			
					
			Date today = new Date();
			if(updateLastUpdateTime)
				selectedTicket.setLastUpdateTime(today);
			if(updateSyncTime)
				selectedTicket.setLastSyncTime(today);
			
			session.saveOrUpdate(selectedTicket);
			transaction.commit();
			
		} catch (Exception e) {
			// The transaction is null only when opening the session or the transaction failed; the
			// exception is rethrown either way.
			if (transaction != null)
				transaction.rollback();
			PosLog.error(getClass(), e);
			throw e;
		} 
		finally {				
			genericDAO.closeSession(session);
		}
	}
	
	/**
	 * For a new ticket, an empty short id becomes seven random digits and a token number of 0
	 * takes the next TICKET_TOKEN_NUMBER sequence value in this session; the ticket is then saved
	 * with version 0. For an existing ticket only the stored version is copied, and the row is
	 * written by the final saveOrUpdate.
	 */
	private void saveOrUpdateTicket(Session s, Ticket selectedTicket, Ticket oldTicket) {
		if(oldTicket == null) {
			if(StringUtils.isEmpty(selectedTicket.getShortId()))
				selectedTicket.setShortId(RandomStringUtils.randomNumeric(7));
			
			if(selectedTicket.getTokenNo() == 0)
				selectedTicket.setTokenNo(SequenceNumberDAO.getInstance().getNextSequenceNumber("TICKET_TOKEN_NUMBER", s));

			selectedTicket.setVersion(0l);
			TicketDAO.getInstance().save(selectedTicket, s);
		}
		else {
			selectedTicket.setVersion(oldTicket.getVersion());
		}
	}

	private void saveOrUpdateTicketItems(Session s, Ticket selectedTicket, Ticket oldTicket, List<TicketItem> ticketItems) {
		List<TicketItem> oldTicketItems = null;
		if(oldTicket != null) {
			oldTicketItems = oldTicket.getTicketItems();
		}

		for (TicketItem selectedTicketItem : ticketItems) {
			selectedTicketItem.setTicket(selectedTicket);
			
			saveOrUpdateTicketItem(s, selectedTicketItem, oldTicketItems);
		}
		
	}

	private void saveOrUpdatePosTransactions(Session s, Ticket selectedTicket, Ticket oldTicket, Set<PosTransaction> transactions) {
		List<PosTransaction> oldPosTransactions = null;
		if(oldTicket != null) {
			oldPosTransactions = new ArrayList<PosTransaction>(oldTicket.getTransactions());
		}
		
		if (transactions != null && transactions.size() > 0) {
			for (PosTransaction posTransaction : transactions) {
				posTransaction.setTicket(selectedTicket);
				
				// Old transactions are matched only when the stored ticket has some; otherwise
				// each incoming transaction is saved as new with version 0.
				if(oldTicket != null && oldPosTransactions != null && !oldPosTransactions.isEmpty()) {
					saveOrUpdatePosTransaction(s, posTransaction, oldPosTransactions);
				}
				else {
					posTransaction.setVersion(0l);
					PosTransactionDAO.getInstance().save(posTransaction, s);
				}
			}
		}
	}
	
	
	/**
	 * The ticket's own customer object is saved, with version 0, only when the customer id is set
	 * but not found; an existing customer is left unchanged.
	 */
	private void saveCustomerIfNotExists(Session s, Ticket selectedTicket) {
		if(StringUtils.isEmpty(selectedTicket.getCustomerId())) {
			return;
		}
		
		Customer customer = CustomerDAO.getInstance().findById(selectedTicket.getCustomerId());
		if(customer == null) {
			customer = selectedTicket.getCustomer();
			if(customer != null) {
				customer.setVersion(0l);
				CustomerDAO.getInstance().save(customer, s);
			}
		}
	}
	
	
	/**
	 * The item's modifiers, size modifier, seat and combo items are held aside and nulled while
	 * the item is saved or versioned, then each is handled and restored. Without an old item list
	 * the item is looked up by id; with one it is matched through indexOf, and an item with no
	 * match is saved as new. oldTicketItem is set only on a list match, so in the lookup-by-id
	 * path every modifier is saved as new.
	 */
	private void saveOrUpdateTicketItem(Session s, TicketItem selectedTicketItem, List<TicketItem> oldTicketItems) {
		TicketItemDAO ticketItemDAO = new TicketItemDAO();
		TicketItem oldTicketItem = null;
		
		TicketItemModifier selectedSizeModifier = selectedTicketItem.getSizeModifier();
		List<TicketItemModifier> selectedModifiers = selectedTicketItem.getTicketItemModifiers();
		TicketItemSeat selectedSeat = selectedTicketItem.getSeat();
		List<TicketItem> selectedComboItems = null;
		if (selectedTicketItem.isComboItem())
			selectedComboItems = selectedTicketItem.getComboItems();

		selectedTicketItem.setTicketItemModifiers(null);
		selectedTicketItem.setSizeModifier(null);
		selectedTicketItem.setComboItems(null);
		selectedTicketItem.setSeat(null);
		
		if(oldTicketItems == null || oldTicketItems.isEmpty()) {
			TicketItem storedTicketItem = ticketItemDAO.get(selectedTicketItem.getId());
			
			if(storedTicketItem == null) {
				selectedTicketItem.setVersion(0l);
				ticketItemDAO.save(selectedTicketItem, s);
			}
			else {
				selectedTicketItem.setVersion(storedTicketItem.getVersion());
			}
		}
		else {
			// indexOf relies on TicketItem.equals; a null element at the matched index is treated
			// as a new item.
			int index = oldTicketItems.indexOf(selectedTicketItem);
			if (index != -1) {
				oldTicketItem = oldTicketItems.get(index);
				
				if(oldTicketItem == null){
					selectedTicketItem.setVersion(0l);
					ticketItemDAO.save(selectedTicketItem, s);
				}
				else {
					selectedTicketItem.setVersion(oldTicketItem.getVersion());
				}
			}
			else {
				selectedTicketItem.setVersion(0l);
				ticketItemDAO.save(selectedTicketItem, s);
			}
		}
		
		saveOrSetVersionTicketItemSeat(s, selectedSeat);	
		selectedTicketItem.setSeat(selectedSeat);
		List<TicketItemModifier> oldModifiers = null;
		
		if(oldTicketItem != null) {
			oldModifiers = oldTicketItem.getTicketItemModifiers();
		}
		
		if (selectedModifiers != null && selectedModifiers.size() > 0) {
			for (TicketItemModifier selectedModifier : selectedModifiers) {
				selectedModifier.setTicketItem(selectedTicketItem);
				
				if(oldTicketItem == null) {
					selectedModifier.setVersion(0l);
					TicketItemModifierDAO.getInstance().save(selectedModifier, s);
				}
				else {
					saveTicketItemModifier(s, selectedModifier, oldModifiers);
				}
				
			}
		}
		
		TicketItemModifier oldSizeModifier = null;
		if (oldTicketItem != null) {
			oldSizeModifier = oldTicketItem.getSizeModifier();
		}
		
		if (selectedSizeModifier != null) {
			selectedSizeModifier.setTicketItem(selectedTicketItem);
			
			saveOrUpdateSizeModifier(s, selectedSizeModifier, oldSizeModifier);
		}
		
		selectedTicketItem.setTicketItemModifiers(selectedModifiers);
		selectedTicketItem.setSizeModifier(selectedSizeModifier);

		// Combo children get this item as parent and recurse against the matched old item's combo
		// list. When there is no matched old item they get null, which sends them to the lookup by
		// id.
		if (selectedTicketItem.isComboItem()) {
			if (selectedComboItems != null && selectedComboItems.size() > 0) {
				for (TicketItem item : selectedComboItems) {
					item.setParentTicketItem(selectedTicketItem);
					saveOrUpdateTicketItem(s, item, oldTicketItem == null ? null : oldTicketItem.getComboItems());
				}
			}

			selectedTicketItem.setComboItems(selectedComboItems);
		}
	
	}

	/**
	 * Looks the seat id up in the current session. A new seat is saved with whatever version it
	 * carries, without a reset to 0.
	 */
	private void saveOrSetVersionTicketItemSeat(Session s, TicketItemSeat ticketItemSeat) {
		if(ticketItemSeat == null)
			return;
		TicketItemSeatDAO seatDAO = new TicketItemSeatDAO();
		TicketItemSeat storedSeat = s.get(TicketItemSeat.class, ticketItemSeat.getId());	
		
		if(storedSeat == null)
			seatDAO.save(ticketItemSeat, s);
		else
			ticketItemSeat.setVersion(storedSeat.getVersion());
	}

	/**
	 * Decides by looking the modifier up by id: a stored one gives its version, a missing one is
	 * saved with version 0.
	 */
	private void saveOrUpdateSizeModifier(Session s, TicketItemModifier ticketItemModifier, TicketItemModifier oldItemModifier) {
		TicketItemModifierDAO modifierDAO = TicketItemModifierDAO.getInstance();
		TicketItemModifier modifier = modifierDAO.get(ticketItemModifier.getId());
		
		if(modifier == null) {
			ticketItemModifier.setVersion(0l);
			modifierDAO.save(ticketItemModifier, s);
		}
		else {
			ticketItemModifier.setVersion(modifier.getVersion());
		}
	}

	/**
	 * With no old modifiers, returns without saving the modifier or changing its version.
	 * Otherwise it matches through equals: a match copies the old version, and no match saves the
	 * modifier as new with version 0.
	 */
	private void saveTicketItemModifier(Session s, TicketItemModifier selectedModifier, List<TicketItemModifier> oldModifiers) {
		TicketItemModifierDAO modifierDAO = new TicketItemModifierDAO();
		
		if(oldModifiers == null || oldModifiers.isEmpty()) {
			return;
		}
		
		TicketItemModifier oldModifier = null;
		int index = oldModifiers.indexOf(selectedModifier);
		if (index != -1) {
			oldModifier = oldModifiers.get(index);
			
			if(oldModifier == null){
				selectedModifier.setVersion(0l);
				modifierDAO.save(selectedModifier, s);
			}
			else {
				selectedModifier.setVersion(oldModifier.getVersion());
			}
		}
		else {
			selectedModifier.setVersion(0l);
			modifierDAO.save(selectedModifier, s);
		}
	}

	/**
	 * Skips a null gratuity or one without an id. A stored gratuity keeps its version, and a new
	 * one is saved with version 0.
	 */
	private void saveOrUpdateGratuity(Session s, Gratuity gratuity) {
		if(gratuity == null || StringUtils.isEmpty(gratuity.getId()))
			return;
		
		Gratuity gratuityDB = GratuityDAO.getInstance().get(gratuity.getId());
		
		if(gratuityDB == null) {
			gratuity.setVersion(0l);
			GratuityDAO.getInstance().save(gratuity, s);
		}
		else {
			gratuity.setVersion(gratuityDB.getVersion());
		}
	}

	/**
	 * Same matching as saveTicketItemModifier: an empty old list returns without any change, a
	 * match copies the old version, and no match saves with version 0.
	 */
	private void saveOrUpdatePosTransaction(Session s, PosTransaction selectedTransaction, List<PosTransaction> oldPosTransactions) {
		PosTransactionDAO posTransactionDAO = new PosTransactionDAO();
		
		if(oldPosTransactions == null || oldPosTransactions.size() == 0) {
			return;
		}
		
		PosTransaction oldPosTransaction = null;
		int index = oldPosTransactions.indexOf(selectedTransaction);
		if (index != -1) {
			oldPosTransaction = oldPosTransactions.get(index);
			
			if(oldPosTransaction == null) {
				selectedTransaction.setVersion(0l);
				posTransactionDAO.save(selectedTransaction, s);
			}
			else {
				selectedTransaction.setVersion(oldPosTransaction.getVersion());
			}
		}
		else {
			selectedTransaction.setVersion(0l);
			posTransactionDAO.save(selectedTransaction, s);
		}
		
	}
	
	private void debug(String message) {
		PosLog.debug(getClass(), message);
	}
}
