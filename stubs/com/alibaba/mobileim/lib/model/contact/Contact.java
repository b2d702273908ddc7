/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: a stored contact.
 */
package com.alibaba.mobileim.lib.model.contact;

public class Contact {
}
