/*
 * Integration tests for TicketDataServiceDao.saveOrUpdateTicket. Each test builds a ticket graph
 * from a JSON template with Gson, saves it, then reads it back through TicketDAO.loadFullTicket
 * and counts rows with HQL in a new Hibernate session. Each test uses its own ticket id, so rows
 * left by other tests don't change the counts.
 */
package com.pelbeno.rest.service.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvelix.TestSupport;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.TicketDAO;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;

public class TicketDataServiceDaoTest {
	/**
	 * The first %s takes the id and the last %s takes the extra items, because explicit %1$s
	 * indexes don't advance the ordinary argument counter; ticket("a", "") yields customer c-a and
	 * items i1-a and i2-a, both on seat s-a.
	 */
	private static final String TICKET = "{'id':'%s','customerId':'c-%1$s','customer':{'id':'c-%1$s'},'gratuity':{'id':'g-%1$s'},"
			+ "'transactions':[{'id':'tr1-%1$s'},{'id':'tr2-%1$s'}],'ticketItems':["
			+ "{'id':'i1-%1$s','seat':{'id':'s-%1$s'},'sizeModifier':{'id':'sm-%1$s'},'ticketItemModifiers':[{'id':'m1-%1$s'},{'id':'m2-%1$s'}]},"
			+ "{'id':'i2-%1$s','seat':{'id':'s-%1$s'}}%s]}";

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.useFreshSettings();
	}

	private static Ticket ticket(String id, String moreItems) {
		// Quotes are swapped after formatting, so extra items passed in single-quoted form are
		// converted too.
		return new Gson().fromJson(String.format(TICKET, id, moreItems).replace('\'', '"'), Ticket.class);
	}

	private static long count(Session session, String entity, String where) {
		return (Long) session.createQuery("select count(*) from " + entity + " where " + where).uniqueResult();
	}

	@Test
	public void newTicketIsStoredWithItsWholeGraph() throws Exception {
		TicketDataServiceDao.get().saveOrUpdateTicket(ticket("a", ""), false, true);
		TicketDataServiceDao.get().saveOrUpdateTicket(ticket("b", ""), false, true);

		Ticket stored = TicketDAO.getInstance().loadFullTicket("a");
		assertTrue(stored.getShortId().matches("\\d{7}"));
		assertTrue(stored.getTokenNo() > 0);
		// Tickets saved one after another get consecutive token numbers.
		assertEquals(stored.getTokenNo() + 1, TicketDAO.getInstance().loadFullTicket("b").getTokenNo());
		assertEquals(2, stored.getTicketItems().size());
		assertEquals(2, stored.getTransactions().size());
		// The JSON gratuity carries only an id, so its ticket id must be filled in by the save.
		assertEquals("a", stored.getGratuity().getTicketId());
		TicketItem first = stored.getTicketItems().stream().filter(i -> i.getId().equals("i1-a")).findFirst().get();
		assertEquals(2, first.getTicketItemModifiers().size());
		assertEquals("sm-a", first.getSizeModifier().getId());
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			// The customer and the seat shared by both items are each stored once.
			assertEquals(1, count(session, "Customer", "id = 'c-a'"));
			assertEquals(1, count(session, "TicketItemSeat", "id = 's-a'"));
			assertEquals(2, count(session, "TicketItem", "seat.id = 's-a'"));
		}
	}

	@Test
	public void ticketSentAgainIsUpdatedAndKeepsItsNumbers() throws Exception {
		TicketDataServiceDao.get().saveOrUpdateTicket(ticket("u", ""), false, true);
		Ticket first = TicketDAO.getInstance().loadFullTicket("u");

		TicketDataServiceDao.get().saveOrUpdateTicket(ticket("u", ",{'id':'i3-u'}"), false, true);

		Ticket stored = TicketDAO.getInstance().loadFullTicket("u");
		// Resending id u with a third item keeps the short id and token number, adds the item and
		// raises the version.
		assertEquals(first.getShortId(), stored.getShortId());
		assertEquals(first.getTokenNo(), stored.getTokenNo());
		assertEquals(3, stored.getTicketItems().size());
		assertTrue(stored.getVersion() > first.getVersion());
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			assertEquals(1, count(session, "Ticket", "id = 'u'"));
			// The modifiers and transactions are updated in place, not added a second time.
			assertEquals(2, count(session, "TicketItemModifier", "id like 'm%-u'"));
			assertEquals(2, count(session, "PosTransaction", "ticket.id = 'u'"));
		}
	}

	@Test
	public void failureRollsTheWholeTicketBack() throws Exception {
		Ticket broken = ticket("r", ",{'id':null}");
		try {
			TicketDataServiceDao.get().saveOrUpdateTicket(broken, false, true);
			// fail throws AssertionError, which is not an Exception, so the catch below does not
			// swallow it.
			fail("an item without id must fail");
		} catch (Exception expected) {
		}
		// The item without an id makes the whole save roll back, so neither the ticket nor the
		// rows cascaded from it remain.
		assertNull(TicketDAO.getInstance().loadFullTicket("r"));
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			assertEquals(0, count(session, "TicketItem", "id like 'i%-r'"));
			assertEquals(0, count(session, "Gratuity", "id = 'g-r'"));
			assertEquals(0, count(session, "TicketItemSeat", "id = 's-r'"));
		}
	}
}
