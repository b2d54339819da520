<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/portlet" prefix="portlet" %>
<portlet:defineObjects/>
<jsp:useBean id="picker" class="oracle.portlet.server.wsrpsample.LottoPicker"/>
<% picker.setIdentity(renderRequest.getRemoteUser()); %>
<p class="portlet-font">Your lottery numbers:
<% int[] picks = picker.getPicks();
   for (int i = 0; i < picks.length; i++) { %> <b><%= picks[i] %></b><% } %>
</p>
<p class="portlet-font"><a href="<portlet:renderURL/>">Pick again</a></p>
