/*
 * A final class that declares no fields, methods or constructors.
 */
package com.lorderio.doctor;

public final class TiziDoctorApp_ComponentTreeDeps {}
